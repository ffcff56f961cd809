/*
 * Adds one callback, for a successful reset, to the base view contract.
 */
package com.renvatra.flylamp.login.forget;

import com.jalrodex.common.ivew.BaseMvpView;

public interface IForgetPasswordStep2View extends BaseMvpView {
    void resetPasswordSuccess();
}
