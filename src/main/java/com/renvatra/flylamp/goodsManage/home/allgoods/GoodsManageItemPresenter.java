/*
 * Presenter for GoodsManageItemFragment with no members of its own; all behavior comes from
 * BasePresenter.
 */
package com.renvatra.flylamp.goodsManage.home.allgoods;

import com.jalrodex.common.presenter.BasePresenter;

public class GoodsManageItemPresenter extends BasePresenter<IGoodsManageItemView> {
}
