/*
 * Receives shop-list pages through the base callbacks, plus the selected-shop result.
 */
package com.renvatra.flylamp.mine.switchShop;

import com.jalrodex.common.ivew.BaseMvpView;

interface ISwitchShopView extends BaseMvpView<SwitchShopBean> {
    void onSelectShopSuc(ShopSelectedResultBean response);
}
