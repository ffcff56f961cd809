/*
 * Fetches the switchable shops page by page and selects one for the user. loadData fetches the
 * first page, and loadDataMore passes the wp cursor from the previous response to get the next.
 * Both store wp and isEnd from each response. selectShop sends the chosen shop id and hands the
 * result to the view.
 */
package com.renvatra.flylamp.mine.switchShop;

import com.jalrodex.common.network.NetworkCallback;
import com.jalrodex.common.presenter.BasePresenter;

import java.util.HashMap;
import java.util.Map;

class SwitchShopPresenter extends BasePresenter<ISwitchShopView> {
    protected void loadData() {
        // Only the first-page load and selectShop show a progress indicator; paging relies on the
        // list's own pull indicator.
        showFirstProgress();
        networkRequest.get("https://shop-api.example/user_user/shops", null, true, new NetworkCallback<SwitchShopBean>() {
            @Override
            protected void onSuccess(SwitchShopBean response) {
                hideProgress();
                // The view is updated before wp and isEnd are stored, and a later pull-up reads
                // both.
                getView().onLoadSuccess(response, true);
                wp = response.getWp();
                isEnd = response.isEnd();
            }

            @Override
            protected void onFail(int error, String msg) {
                hideProgress();
                getView().onError(error, msg);
            }
        });

    }

    protected void loadDataMore() {
        Map<String, String> params = new HashMap<>();
        // Sends the cursor saved from the most recent response.
        params.put("wp", wp);
        networkRequest.get("https://shop-api.example/user_user/shops", params, true, new NetworkCallback<SwitchShopBean>() {
            @Override
            protected void onSuccess(SwitchShopBean response) {
                // false makes the view append this page instead of replacing the list.
                getView().onLoadSuccess(response, false);
                wp = response.getWp();
                isEnd = response.isEnd();
            }

            @Override
            protected void onFail(int error, String msg) {
                getView().onError(error, msg);
            }
        });

    }

    protected void selectShop(String shopId) {
        showProgress();
        Map<String, String> params = new HashMap<>();
        params.put("shopId",shopId);
        networkRequest.get("https://shop-api.example/user_user/select_shop", params, true, new NetworkCallback<ShopSelectedResultBean>() {
            @Override
            protected void onSuccess(ShopSelectedResultBean response) {
                hideProgress();
                getView().onSelectShopSuc(response);
            }

            @Override
            protected void onFail(int error,String msg) {
                hideProgress();
                getView().onError(error,msg);
            }
        });
    }

}
