/*
 * View contract for the platform home: page results, plus callbacks after unsubscribing and after
 * switching platform.
 */
package com.renvatra.flylamp.platform.home;

import com.jalrodex.common.ivew.BaseMvpView;

/**
 * 平台View
 */
public interface IPlatformHomeView extends BaseMvpView<PlatformHomeBean> {

    void onUnSubscribeSuc();

    void onChangePlatformSuc(PlatformChangeResultBean response);
}
