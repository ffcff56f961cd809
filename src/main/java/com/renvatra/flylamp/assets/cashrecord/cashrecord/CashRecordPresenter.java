/*
 * Loads the withdrawal history in pages from one endpoint. isEnd and wp are updated from every
 * successful response. The first request sends no parameters and reports isRefresh true, while the
 * next-page request sends the stored wp and reports false, so it has to follow a successful first
 * load. Failures hide progress and pass the code and message to the view.
 */
package com.renvatra.flylamp.assets.cashrecord.cashrecord;

import com.jalrodex.common.network.NetworkCallback;
import com.jalrodex.common.presenter.BasePresenter;

import java.util.HashMap;

public class CashRecordPresenter extends BasePresenter<ICashRecordView> {
    public void requestCashRecrod(){
        showFirstProgress();
        networkRequest.get("https://api.example/distribute_withdraw/history", null, true, new NetworkCallback<CashRecordBean>() {
            @Override
            protected void onSuccess(CashRecordBean bean) {
                hideProgress();
                isEnd = bean.isIsEnd();
                wp = bean.getWp();
                getView().onLoadSuccess(bean, true);
            }

            @Override
            protected void onFail(int code, String message) {
                hideProgress();
                getView().onError(code, message);
            }
        });
    }

    public void requestCashRecrodMore(){
        showFirstProgress();
        HashMap<String, String> params = new HashMap<>();
        // wp holds the value from the last response, so each call asks for the page after the one
        // last received.
        params.put("wp",wp);
        networkRequest.get("https://api.example/distribute_withdraw/history", params, true, new NetworkCallback<CashRecordBean>() {
            @Override
            protected void onSuccess(CashRecordBean bean) {
                hideProgress();
                isEnd = bean.isIsEnd();
                wp = bean.getWp();
                getView().onLoadSuccess(bean, false);
            }

            @Override
            protected void onFail(int code, String message) {
                hideProgress();
                getView().onError(code, message);
            }
        });
    }
}
