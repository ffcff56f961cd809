/*
 * View contract for one category page, which receives SubCategoryBean results.
 */
package com.renvatra.flylamp.market.home.subcategory;

import com.jalrodex.common.ivew.BaseMvpView;

interface ISubCategoryView extends BaseMvpView<SubCategoryBean> {
}
