/*
 * Sends the login screen's network requests and passes each outcome to the attached ILoginView.
 * Each of the three request methods builds a parameter map, shows progress and issues a GET. In
 * both callbacks it hides progress before calling the view, so the indicator clears on success and
 * failure alike. Every failure goes to the view's onError with the error code and message.
 */
package com.renvatra.flylamp.login.login;

import com.jalrodex.common.bean.LoginBean;
import com.jalrodex.common.network.NetworkCallback;
import com.jalrodex.common.presenter.BasePresenter;

import java.util.HashMap;
import java.util.Map;

public class LoginPresenter extends BasePresenter<ILoginView> {
    /**
     * Asks the server to send an SMS code, passing type "1" with the phone and country code. The
     * view's onRequestVerifySuc receives the raw response.
     */
    void requestVerify(String phone, String countryCode) {
        Map<String, String> params = new HashMap<>();
        params.put("phone", phone);
        params.put("countryCode", countryCode);
        params.put("type", "1");
        showProgress();
        networkRequest.get("https://api.shop.example/user_user/code", params, true, new NetworkCallback<Object>() {

            @Override
            protected void onSuccess(Object response) {
                hideProgress();
                getView().onRequestVerifySuc(response);
            }

            @Override
            protected void onFail(int errorCode, String message) {
                hideProgress();
                getView().onError(errorCode, message);
            }
        });
    }

    /**
     * Sends phone, code and country code with no type value; the response arrives typed as a
     * LoginBean for onLoginSuc.
     */
    void login(String phone, String code, String countryCode) {
        Map<String, String> params = new HashMap<>();
        params.put("phone", phone);
        params.put("code", code);
        params.put("countryCode", countryCode);
        showProgress();
        networkRequest.get("https://api.shop.example/user_user/login", params, true, new NetworkCallback<LoginBean>() {

            @Override
            protected void onSuccess(LoginBean response) {
                hideProgress();
                getView().onLoginSuc(response);
            }

            @Override
            protected void onFail(int errorCode, String message) {
                hideProgress();
                getView().onError(errorCode, message);
            }
        });
    }

    /**
     * Checks an SMS code with type "1"; the result body is ignored and only onVerifyCodeSuc is
     * signalled.
     */
    protected void verifyCode(String phone, String code, String countryCode) {
        showProgress();
        Map<String, String> params = new HashMap<>();
        params.put("phone", phone);
        params.put("code", code);
        params.put("countryCode", countryCode);
        params.put("type", "1");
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
