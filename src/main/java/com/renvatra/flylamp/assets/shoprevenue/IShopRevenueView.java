/*
 * View contract for the shop revenue screen, typed to ShopRevenueBean.
 */
package com.renvatra.flylamp.assets.shoprevenue;

import com.jalrodex.common.ivew.BaseMvpView;

public interface IShopRevenueView extends BaseMvpView<ShopRevenueBean> {
}
