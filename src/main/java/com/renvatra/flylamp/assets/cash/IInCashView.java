/*
 * View contract for the withdrawal screen; it adds nothing to the base.
 */
package com.renvatra.flylamp.assets.cash;

import com.jalrodex.common.ivew.BaseMvpView;

public interface IInCashView extends BaseMvpView {
}
