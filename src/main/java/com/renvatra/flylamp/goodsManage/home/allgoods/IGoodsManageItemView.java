/*
 * View contract with no methods of its own, implemented by GoodsManageItemFragment and used as its
 * presenter's type parameter.
 */
package com.renvatra.flylamp.goodsManage.home.allgoods;

import com.jalrodex.common.ivew.BaseMvpView;

public interface IGoodsManageItemView extends BaseMvpView {
}
