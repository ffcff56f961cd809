/*
 * Fetches the shop's asset summary with a parameterless GET request, showing progress until the
 * response arrives. It then hands the ShopRevenueBean to the view, or forwards the error code and
 * message.
 */
package com.renvatra.flylamp.assets.shoprevenue;

import com.jalrodex.common.network.NetworkCallback;
import com.jalrodex.common.presenter.BasePresenter;

public class ShopRevenuePresenter extends BasePresenter<IShopRevenueView> {

    /**
     * 获取所有的收入信息
     */
    public void requestAllIncome() {
        showProgress();
        networkRequest.get("https://api.shop-backend.example/assets", null, true, new NetworkCallback<ShopRevenueBean>() {

            @Override
            protected void onSuccess(ShopRevenueBean bean) {
                hideProgress();
                // Flagged as a refresh, a flag ShopRevenueActivity does not read.
                getView().onLoadSuccess(bean, true);
            }

            @Override
            protected void onFail(int code, String errStr) {
                hideProgress();
                getView().onError(code, errStr);
            }
        });
    }



}
