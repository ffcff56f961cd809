/*
 * Callbacks the category item presenter uses: one success call for each batch action and for the
 * share-info fetch, with list loads and errors inherited from BaseMvpView.
 */
package com.renvatra.flylamp.goodsManage.categorygoods.categorygoodsitem;

import com.renvatra.flylamp.goodsManage.home.allgoods.goodsitem.GoodsManagePopularizeBean;
import com.jalrodex.common.ivew.BaseMvpView;

public interface ICategoryGoodsItemView extends BaseMvpView<CategoryGoodsItemBean> {
    void onStickSuc();

    void onDeleteSuc();

    void onOffSaleSuc();

    void onUpSaleSuc();

    void onGetPopularizeinfoSuc(GoodsManagePopularizeBean bean);
}
