/*
 * Loads one withdrawal record by id with a GET request and shows progress until the response
 * arrives. It then hands the bean to the view's onLoadSuccess, flagged as a refresh, or passes the
 * code and message to onError.
 */
package com.renvatra.flylamp.assets.cashrecord.cashrecorddetail;

import com.jalrodex.common.network.NetworkCallback;
import com.jalrodex.common.presenter.BasePresenter;

import java.util.HashMap;

public class CashRecordDetailPresenter extends BasePresenter<ICashRecordDetailView> {

    public void requestCashRecrodDetail(String id) {
        showProgress();
        HashMap<String, String> params = new HashMap<>();
        params.put("id", id);
        networkRequest.get("https://api.shop-backend.example/distribute_withdraw/detail", params, true, new NetworkCallback<CashRecordDetailBean>() {

            @Override
            protected void onSuccess(CashRecordDetailBean bean) {
                // Progress is hidden on both paths, so the indicator is dismissed whatever the
                // outcome.
                hideProgress();
                getView().onLoadSuccess(bean,true);
            }

            @Override
            protected void onFail(int code, String errStr) {
                hideProgress();
                getView().onError(code, errStr);
            }
        });
    }
}
