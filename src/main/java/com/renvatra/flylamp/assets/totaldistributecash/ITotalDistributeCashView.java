/*
 * View contract for the processed-withdrawals list, typed to TotalDistributeCashBean.
 */
package com.renvatra.flylamp.assets.totaldistributecash;

import com.jalrodex.common.ivew.BaseMvpView;

public interface ITotalDistributeCashView extends BaseMvpView<TotalDistributeCashBean> {
}
