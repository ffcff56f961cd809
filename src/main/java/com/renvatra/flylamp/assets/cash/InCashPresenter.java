/*
 * Sends the withdrawal application as a GET request with the account type code, amount and account
 * details. Progress shows until the response arrives, and success or failure is then passed back
 * to the view.
 */
package com.renvatra.flylamp.assets.cash;

import android.text.TextUtils;

import com.jalrodex.common.network.NetworkCallback;
import com.jalrodex.common.presenter.BasePresenter;

import java.util.HashMap;

public class InCashPresenter extends BasePresenter<IInCashView> {
    public  void requestApplyWithDraw(String method,String amount, String bankName, String username, String account){
        showProgress();
        HashMap<String, String> params = new HashMap<>();
        params.put("accountType",method);
        params.put("amount",amount);
        // The bank name key is added only when it has text, which goSubmit allows only for the
        // bank type. The name and number keys are always put, even when null.
        if (!TextUtils.isEmpty(bankName)){
            params.put("accountBankName",bankName);
        }
        params.put("accountName",username);
        params.put("accountNumber",account);
        networkRequest.get("https://api.example/assets/apply_withdraw", params, true, new NetworkCallback() {
            @Override
            protected void onSuccess(Object data) {
                hideProgress();
                getView().onLoadSuccess(data, true);
            }

            @Override
            protected void onFail(int code, String message) {
                hideProgress();
                getView().onError(code, message);
            }
        });
    }
}
