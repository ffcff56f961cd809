/*
 * Empty presenter that ties ICategoryGoodsView to BasePresenter for the activity.
 */
package com.renvatra.flylamp.goodsManage.categorygoods;

import com.jalrodex.common.presenter.BasePresenter;

public class CategoryGoodsPresenter extends BasePresenter<ICategoryGoodsView> {
}
