/*
 * Loads the shop data with no query parameters and passes it to the view as a refresh. The
 * progress indicator is shown before the request and is hidden before the view is called, on
 * success and on failure alike.
 */
package com.renvatra.flylamp.shop;

import com.jalrodex.common.network.NetworkCallback;
import com.jalrodex.common.presenter.BasePresenter;

public class ShopPresenter extends BasePresenter<IShopView> {

    protected void loadData() {
        showProgress();
        networkRequest.get("https://api.service.example/index/shop", null, true, new NetworkCallback<ShopBean>() {
            @Override
            protected void onSuccess(ShopBean result) {
                hideProgress();
                getView().onLoadSuccess(result, true);
            }

            @Override
            protected void onFail(int code, String message) {
                hideProgress();
                getView().onError(code, message);
            }
        });
    }
}
