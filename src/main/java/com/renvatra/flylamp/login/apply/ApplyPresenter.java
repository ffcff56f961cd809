/*
 * Puts the applicant's name, phone, address and an optional remark into a parameter map and sends
 * it as a GET request to the apply endpoint, with progress shown while it runs. On success the raw
 * response goes to the view's onLoadSuccess marked as a refresh. On failure the code and message
 * go to onError.
 */
package com.renvatra.flylamp.login.apply;

import android.text.TextUtils;

import com.jalrodex.common.network.NetworkCallback;
import com.jalrodex.common.presenter.BasePresenter;

import java.util.HashMap;
import java.util.Map;

public class ApplyPresenter extends BasePresenter<IApplyView> {

    protected void apply(String name, String phone, String address, String remark) {
        showProgress();
        Map<String, String> map = new HashMap<>();
        map.put("name", name);   // 申请人姓名
        map.put("phone", phone); // 申请人手机号
        map.put("address", address); // 申请人地址
        // A null or empty remark leaves the words key out of the request entirely.
        if (!TextUtils.isEmpty(remark))
            map.put("words", remark);  // 备注
        networkRequest.get("https://api.example/user_user/apply", map, true, new NetworkCallback() {

            @Override
            protected void onSuccess(Object response) {
                hideProgress();
                getView().onLoadSuccess(response, true);
            }

            @Override
            protected void onFail(int code, String msg) {
                hideProgress();
                getView().onError(code, msg);
            }
        });
    }
}
