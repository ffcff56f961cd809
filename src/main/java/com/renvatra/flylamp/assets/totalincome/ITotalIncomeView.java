/*
 * Marks the view that takes TotalIncomeBean results from TotalIncomePrensenter.
 */
package com.renvatra.flylamp.assets.totalincome;

import com.jalrodex.common.ivew.BaseMvpView;

public interface ITotalIncomeView extends BaseMvpView<TotalIncomeBean> {
}
