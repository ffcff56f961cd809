/*
 * Marker view type for the shop description screen, adding nothing to BaseMvpView.
 */
package com.renvatra.flylamp.shopManage.info;

import com.jalrodex.common.ivew.BaseMvpView;

public interface IShopInfoView extends BaseMvpView {
}
