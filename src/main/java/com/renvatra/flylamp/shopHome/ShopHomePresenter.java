/*
 * Fetches the shop home data with a GET request and hands the parsed ShopHomeBean, or the error
 * code and message, to the view. The progress indicator is hidden on both paths.
 */
package com.renvatra.flylamp.shopHome;

import com.jalrodex.common.network.NetworkCallback;
import com.jalrodex.common.presenter.BasePresenter;

public class ShopHomePresenter extends BasePresenter<IShopHomeView> {
    protected void loadData() {
        showFirstProgress();
        networkRequest.get("https://shop-api.example/index", null, true, new NetworkCallback<ShopHomeBean>() {
            @Override
            protected void onSuccess(ShopHomeBean response) {
                hideProgress();
                // Always passes true for the refresh flag, whatever started the load.
                getView().onLoadSuccess(response,true);
            }

            @Override
            protected void onFail(int errorCode, String message) {
                hideProgress();
                getView().onError(errorCode, message);
            }
        });
    }
}
