/*
 * Adds to the paged PlatformBean view a callback that carries a chosen shop's session data.
 */
package com.renvatra.flylamp.login.platform;

import com.jalrodex.common.ivew.BaseMvpView;

public interface IPlatformView extends BaseMvpView<PlatformBean> {

    void onSelectShopSuc(ShopSelectedResultBean response);
}
