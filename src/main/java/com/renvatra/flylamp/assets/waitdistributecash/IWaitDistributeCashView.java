/*
 * Marks the view that takes WaitDistributeCashBean results from WaitDistributeCashPresenter.
 */
package com.renvatra.flylamp.assets.waitdistributecash;

import com.jalrodex.common.ivew.BaseMvpView;

public interface IWaitDistributeCashView extends BaseMvpView<WaitDistributeCashBean> {
}
