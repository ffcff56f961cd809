/*
 * Sends the two code requests behind RegisterCodeActivity: requestVerify asks the server to send a
 * code, and verifyCode checks a phone-and-code pair. Each builds a map of string parameters, shows
 * progress and issues a GET through the inherited networkRequest. Both callbacks hide the progress
 * before reporting to the view, so every finished request leaves the indicator hidden.
 */
package com.renvatra.flylamp.login.register;

import com.jalrodex.common.network.NetworkCallback;
import com.jalrodex.common.presenter.BasePresenter;

import java.util.HashMap;
import java.util.Map;

public class RegisterCodePresenter extends BasePresenter<IRegisterCodeView> {
    /**
     * 获取验证码
     */
    void requestVerify(String phone, String countryCode) {
        Map<String, String> params = new HashMap<>();
        params.put("phone", phone);
        params.put("countryCode", countryCode);
        // verifyCode sends the same type value, so the request and the check use matching
        // parameters.
        params.put("type", "2");
        showProgress();
        networkRequest.get("https://api.shop.example/user_user/code", params, true, new NetworkCallback<Object>() {
            @Override
            protected void onSuccess(Object response) {
                hideProgress();
                getView().onRequestVerifySuc(response);
            }

            @Override
            protected void onFail(int code, String message) {
                hideProgress();
                // Failures from both requests go to onError, which RegisterCodeActivity only logs.
                getView().onError(code, message);
            }
        });
    }

    /**
     * 验证
     */
    protected void verifyCode(String phone, String code, String countryCode) {
        showProgress();
        Map<String, String> params = new HashMap<>();
        params.put("phone", phone);
        params.put("code", code);
        params.put("countryCode", countryCode);
        params.put("type", "2");
        networkRequest.get("https://api.shop.example/user_user/validate", params, true, new NetworkCallback() {
            @Override
            protected void onSuccess(Object result) {
                hideProgress();
                getView().onVerifyCodeSuc();
            }

            @Override
            protected void onFail(int code, String message) {
                hideProgress();
                getView().onError(code, message);
            }
        });
    }
}
