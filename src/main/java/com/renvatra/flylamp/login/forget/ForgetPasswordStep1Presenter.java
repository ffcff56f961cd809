/*
 * Issues the two network calls of the first recovery step. One asks for an SMS code for a phone
 * number with a caller-supplied type; the other checks a phone-and-code pair. Each shows progress
 * before its GET request and hides it in both callbacks before reporting to the view. The view's
 * handlers therefore run with the progress indicator already gone.
 */
package com.renvatra.flylamp.login.forget;

import com.jalrodex.common.network.NetworkCallback;
import com.jalrodex.common.network.UrlName;
import com.jalrodex.common.presenter.BasePresenter;

import java.util.HashMap;
import java.util.Map;

public class ForgetPasswordStep1Presenter extends BasePresenter<IForgetPasswordStep1View> {

    public void confirmPhone(String phone, String type) {
        Map<String, String> map = new HashMap<>();
        map.put("phone", phone);
        map.put("type", type);
        showProgress();
        networkRequest.get(UrlName.SMS_GET_CODE, map, true, new NetworkCallback<Object>() {
            @Override public void onSuccess(Object response) {
                hideProgress();
                getView().requestCodeSuccess();
            }

            @Override public void onFail(int code, String msg) {
                hideProgress();
                getView().onError(code, msg);
            }
        });
    }

    /**
     * phone and code are final so the success callback can pass the same values back to the view,
     * which forwards them to step two.
     */
    public void checkCode(final String phone, final String code) {
        Map<String, String> map = new HashMap<>();
        map.put("phone", phone);
        map.put("code", code);
        showProgress();
        networkRequest.get(UrlName.SMS_CHECK, map, true, new NetworkCallback<Object>() {
            @Override
            protected void onSuccess(Object response) {
                hideProgress();
                getView().onCheckCodeSuc(phone, code);
            }

            @Override
            protected void onFail(int code, String msg) {
                hideProgress();
                getView().onError(code, msg);
            }
        });
    }
}
