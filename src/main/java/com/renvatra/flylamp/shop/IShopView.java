/*
 * Marks the shop screen as an MVP view receiving ShopBean results.
 */
package com.renvatra.flylamp.shop;

import com.jalrodex.common.ivew.BaseMvpView;

public interface IShopView extends BaseMvpView<ShopBean> {

}
