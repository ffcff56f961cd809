/*
 * Adds nothing to the base view, which is typed to GoodsCategoryBean.
 */
package com.renvatra.flylamp.goodsManage.home.goodscategory;

import com.jalrodex.common.ivew.BaseMvpView;

public interface IGoodsCategoryView extends BaseMvpView<GoodsCategoryBean> {
}
