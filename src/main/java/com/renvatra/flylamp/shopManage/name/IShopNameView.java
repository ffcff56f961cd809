/*
 * Marker view type for the shop name screen, adding nothing to BaseMvpView.
 */
package com.renvatra.flylamp.shopManage.name;

import com.jalrodex.common.ivew.BaseMvpView;

public interface IShopNameView extends BaseMvpView {
}
