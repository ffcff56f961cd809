/*
 * Drives the platform home screen: loadData fetches the first page, loadDataMore fetches the
 * following pages, and unSubscribe and changePlatform send one-off requests, each reporting back
 * to the attached view. The two loaders share the inherited isEnd and wp fields, which are copied
 * from every successful page response. wp is then sent as the cursor for the next page, so
 * loadDataMore depends on an earlier successful load. Failures only hide progress and forward the
 * code and message to onError.
 */
package com.renvatra.flylamp.platform.home;

import com.jalrodex.common.network.NetworkCallback;
import com.jalrodex.common.presenter.BasePresenter;

import java.util.HashMap;
import java.util.Map;

public class PlatformHomePresenter  extends BasePresenter<IPlatformHomeView>{

    protected void loadData() {
        showFirstProgress();
        networkRequest.get("https://shop-api.example/platform/index", null, true, new NetworkCallback<PlatformHomeBean>() {
            @Override
            protected void onSuccess(PlatformHomeBean result) {
                hideProgress();
                getView().onLoadSuccess(result, true);
                // The view is notified before isEnd and wp are updated, so code reading them
                // inside onLoadSuccess still sees the previous values.
                isEnd = result.isIsEnd();
                wp = result.getWp();
            }

            @Override
            protected void onFail(int code, String message) {
                hideProgress();
                getView().onError(code, message);
            }
        });
    }

    protected void loadDataMore() {
        Map<String, String> params = new HashMap<>();
        // A failed page leaves wp unchanged, so calling this again retries the same cursor.
        params.put("wp", wp);
        networkRequest.get("https://shop-api.example/platform/index", params, true, new NetworkCallback<PlatformHomeBean>() {
            @Override
            protected void onSuccess(PlatformHomeBean result) {
                getView().onLoadSuccess(result, false);
                isEnd = result.isIsEnd();
                wp = result.getWp();
            }

            @Override
            protected void onFail(int code, String message) {
                getView().onError(code, message);
            }
        });
    }

    protected void unSubscribe(String platformId) {
        showProgress();
        Map<String, String> params = new HashMap<>();
        params.put("platformId", platformId);
        // The response body is ignored; only success or failure reaches the view.
        networkRequest.get("https://shop-api.example/platform/unfollow", params, true, new NetworkCallback() {
            @Override
            protected void onSuccess(Object result) {
                hideProgress();
                getView().onUnSubscribeSuc();
            }

            @Override
            protected void onFail(int code, String message) {
                hideProgress();
                getView().onError(code, message);
            }
        });

    }

    protected void changePlatform(String platformId) {
        showProgress();
        Map<String, String> params = new HashMap<>();
        params.put("platformId", platformId);
        networkRequest.get("https://shop-api.example/user_user/select_platform", params, true, new NetworkCallback<PlatformChangeResultBean>() {
            @Override
            protected void onSuccess(PlatformChangeResultBean result) {
                // Unlike the other requests, the view is notified here before the progress
                // indicator is hidden.
                getView().onChangePlatformSuc(result);
                hideProgress();
            }

            @Override
            protected void onFail(int code, String message) {
                hideProgress();
                getView().onError(code, message);
            }
        });

    }
}
