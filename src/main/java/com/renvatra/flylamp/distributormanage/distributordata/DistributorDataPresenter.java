/*
 * Loads one distributor's info. requestInfo shows progress and sends a GET with the userId
 * parameter. On either outcome it hides progress before reporting to the view.
 */
package com.renvatra.flylamp.distributormanage.distributordata;

import com.jalrodex.common.network.NetworkCallback;
import com.jalrodex.common.presenter.BasePresenter;

import java.util.HashMap;

public class DistributorDataPresenter extends BasePresenter<IDistributorDataView> {
    public void requestInfo(String userId) {
        showProgress();
        HashMap<String, String> params = new HashMap<>();
        params.put("userId", userId);
        networkRequest.get("https://api.example/distribute_distributor/info", params, true, new NetworkCallback<DistributorDataBean>() {
            @Override
            protected void onSuccess(DistributorDataBean bean) {
                hideProgress();
                // The flag is always true here, so the view treats every result as a refresh.
                getView().onLoadSuccess(bean, true);
            }

            @Override
            protected void onFail(int code, String message) {
                hideProgress();
                getView().onError(code, message);
            }
        });
    }
}
