/*
 * View contract through which the presenter delivers ShopHomeBean load results.
 */
package com.renvatra.flylamp.shopHome;

import com.jalrodex.common.ivew.BaseMvpView;

public interface IShopHomeView extends BaseMvpView<ShopHomeBean> {
}
