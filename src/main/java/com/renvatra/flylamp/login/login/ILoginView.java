/*
 * Callbacks through which LoginPresenter reports a sent SMS code, a completed login and a passed
 * code check to the login screen.
 */
package com.renvatra.flylamp.login.login;

import com.jalrodex.common.bean.LoginBean;
import com.jalrodex.common.ivew.BaseMvpView;

public interface ILoginView extends BaseMvpView {
    void onRequestVerifySuc(Object response);

    void onLoginSuc(LoginBean response);

    void onVerifyCodeSuc();


}
