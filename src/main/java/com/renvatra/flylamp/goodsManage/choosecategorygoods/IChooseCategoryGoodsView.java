/*
 * View for choosing category goods; adds a callback for a finished save.
 */
package com.renvatra.flylamp.goodsManage.choosecategorygoods;

import com.jalrodex.common.ivew.BaseMvpView;

public interface IChooseCategoryGoodsView extends BaseMvpView<CategoryGoodsBean> {
    void onEditSuccess();
}
