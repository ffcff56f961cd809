/*
 * View contract for the category goods screen, adding nothing to BaseMvpView.
 */
package com.renvatra.flylamp.goodsManage.categorygoods;

import com.jalrodex.common.ivew.BaseMvpView;

public interface ICategoryGoodsView extends BaseMvpView {
}
