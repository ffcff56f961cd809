/*
 * Requests one customer's info by userId behind a progress indicator, then passes the response to
 * the view as a refresh, or passes the failure code and message to onError.
 */
package com.renvatra.flylamp.customerManage.customerdata;

import com.jalrodex.common.network.NetworkCallback;
import com.jalrodex.common.presenter.BasePresenter;

import java.util.HashMap;

public class CustomerDataPresenter extends BasePresenter<ICustomerDataView> {
    public void requestClientInfo(String userId) {
        showProgress();
        HashMap<String,String> param = new HashMap<>();
        // userId is always put, even when null or empty, unlike the shop-list presenter, which
        // skips empty values.
        param.put("userId",userId);
        networkRequest.get("https://api.distributor.example/distribute_client/info", param, true, new NetworkCallback<CustomerDataBean>() {
            @Override
            protected void onSuccess(CustomerDataBean bean) {
                hideProgress();
                getView().onLoadSuccess(bean, true);
            }

            @Override
            protected void onFail(int code, String msg) {
                hideProgress();
                getView().onError(code, msg);
            }
        });
    }
}
