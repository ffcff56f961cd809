/*
 * View callbacks for platform search: page results, unfollow success and platform switch results.
 */
package com.renvatra.flylamp.platform.search;

import com.jalrodex.common.ivew.BaseMvpView;

public interface IPlatformSearchView extends BaseMvpView<PlatformSearchBean>{
    void onUnSubscribeSuc();

    void onChangePlatformSuc(PlatformChangeResultBean response);
}
