/*
 * Callbacks reporting a verified code and a successfully requested verification code.
 */
package com.renvatra.flylamp.login.register;

import com.jalrodex.common.ivew.BaseMvpView;

public interface IRegisterCodeView extends BaseMvpView {

    void onVerifyCodeSuc();

    void onRequestVerifySuc(Object result);

}
