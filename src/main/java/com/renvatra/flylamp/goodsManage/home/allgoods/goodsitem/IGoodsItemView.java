/*
 * Extends the base list view with one success callback for each item action and one for the
 * fetched share information.
 */
package com.renvatra.flylamp.goodsManage.home.allgoods.goodsitem;

import com.jalrodex.common.ivew.BaseMvpView;

public interface IGoodsItemView extends BaseMvpView<CategoryGoodsListBean> {

    void onStickSuc();

    void onDeleteSuc();

    void onOffSaleSuc();

    void onUpSaleSuc();

    void onGetPopularizeinfoSuc(GoodsManagePopularizeBean goodsManagePopularizeBean);

}
