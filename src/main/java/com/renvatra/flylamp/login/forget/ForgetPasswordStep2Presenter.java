/*
 * Sends the new password, phone and verification code as a POST to the reset endpoint. Progress is
 * hidden in either callback before the view is told the reset succeeded or given the error code
 * and message.
 */
package com.renvatra.flylamp.login.forget;

import com.jalrodex.common.network.NetworkCallback;
import com.jalrodex.common.network.UrlName;
import com.jalrodex.common.presenter.BasePresenter;

import java.util.HashMap;
import java.util.Map;

public class ForgetPasswordStep2Presenter extends BasePresenter<IForgetPasswordStep2View> {
    void resetPassword(String phone, String password, String code) {
        Map<String, String> map = new HashMap<>();
        map.put("phone", phone);
        map.put("password", password);
        map.put("code", code);
        showProgress();
        networkRequest.post(UrlName.FORGET_PASSWORD, map, true, new NetworkCallback<Object>() {
            @Override public void onSuccess(Object response) {
                hideProgress();
                getView().resetPasswordSuccess();
            }

            @Override public void onFail(int code, String msg) {
                hideProgress();
                getView().onError(code, msg);
            }
        });
    }
}
