/*
 * Fetches the shop list for a phone number page by page and sends the chosen shop to the server,
 * passing results and errors to the IPlatformView. loadData fetches the first page and
 * loadDataMore the next, using the wp value kept from the previous response. loadData must
 * therefore succeed before loadDataMore has a page token. Each successful page also stores isEnd
 * from the response.
 */
package com.renvatra.flylamp.login.platform;

import com.jalrodex.common.network.NetworkCallback;
import com.jalrodex.common.presenter.BasePresenter;

import java.util.HashMap;
import java.util.Map;

public class PlatformPresenter extends BasePresenter<IPlatformView> {

    protected void loadData(String phone) {
        showFirstProgress();
        Map<String, String> params = new HashMap<>();
        params.put("phone", phone);
        // The view is given the page before wp and isEnd are updated from it.
        networkRequest.get("https://api.example/user_user/shops", params, true, new NetworkCallback<PlatformBean>() {
            @Override
            protected void onSuccess(PlatformBean response) {
                hideProgress();
                getView().onLoadSuccess(response,true);
                wp = response.getWp();
                isEnd = response.isEnd();
            }

            @Override
            protected void onFail(int code, String message) {
                hideProgress();
                getView().onError(code, message);
            }
        });
    }

    /**
     * Sends only wp, without the phone, and shows no progress indicator; the false flag marks the
     * page as an addition to the list.
     */
    protected void loadDataMore() {
        Map<String, String> params = new HashMap<>();
        params.put("wp", wp);
        networkRequest.get("https://api.example/user_user/shops", params, true, new NetworkCallback<PlatformBean>() {
            @Override
            protected void onSuccess(PlatformBean response) {
                getView().onLoadSuccess(response,false);
                wp = response.getWp();
                isEnd = response.isEnd();
            }

            @Override
            protected void onFail(int code, String message) {
                getView().onError(code, message);
            }
        });
    }

    /**
     * Shows the regular progress rather than the first-load one while the shop is being selected.
     */
    protected void selectShop(String shopId, String phone){
        showProgress();
        Map<String, String> params = new HashMap<>();
        params.put("shopId", shopId);
        params.put("phone", phone);
        networkRequest.get("https://api.example/user_user/select_shop", params, true, new NetworkCallback<ShopSelectedResultBean>() {
            @Override
            protected void onSuccess(ShopSelectedResultBean response) {
                hideProgress();
                getView().onSelectShopSuc(response);
            }

            @Override
            protected void onFail(int code, String message) {
                hideProgress();
                getView().onError(code, message);
            }
        });
    }
}
