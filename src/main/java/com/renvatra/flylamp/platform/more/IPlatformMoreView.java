/*
 * View callbacks for the platform list, adding a subscribe-success notice.
 */
package com.renvatra.flylamp.platform.more;

import com.jalrodex.common.ivew.BaseMvpView;

public interface IPlatformMoreView extends BaseMvpView<PlatformMoreBean> {

    void onSubscribeSuc(String platformId);
}
