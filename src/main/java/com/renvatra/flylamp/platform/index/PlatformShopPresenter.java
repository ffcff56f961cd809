/*
 * Fetches the platform shop data in a single request and passes it to the attached
 * IPlatformShopView, or passes the error code and message on failure.
 */
package com.renvatra.flylamp.platform.index;

import com.jalrodex.common.network.NetworkCallback;
import com.jalrodex.common.presenter.BasePresenter;

public class PlatformShopPresenter extends BasePresenter<IPlatformShopView> {
    protected void loadData () {
        showFirstProgress();
        networkRequest.get("https://shop-api.example/index/index", null, true, new NetworkCallback<PlatformShopBean>() {
            @Override
            protected void onSuccess(PlatformShopBean response) {
                hideProgress();
                // Always reported as a refresh, since there is no paging.
                getView().onLoadSuccess(response, true);
            }

            @Override
            protected void onFail(int code, String message) {
                hideProgress();
                getView().onError(code, message);
            }
        });
    }

}
