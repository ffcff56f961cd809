/*
 * View contract for the platform shop screen, typed to PlatformShopBean data.
 */
package com.renvatra.flylamp.platform.index;

import com.jalrodex.common.ivew.BaseMvpView;

public interface IPlatformShopView extends BaseMvpView<PlatformShopBean> {
}
