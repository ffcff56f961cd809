/*
 * Fetches item pages for the platform detail screen and keeps the paging state between calls.
 * loadData requests the first page for a platform id behind a progress indicator and reports it as
 * a refresh. loadDataMore sends the stored wp cursor and reports an append. Each success stores
 * the returned wp and isEnd, which the activity reads through isEnd().
 */
package com.renvatra.flylamp.platform.detail;

import com.jalrodex.common.network.NetworkCallback;
import com.jalrodex.common.presenter.BasePresenter;

import java.util.HashMap;
import java.util.Map;

/**
 * 平台详情Presenter
 */
public class PlatformDetailPresenter extends BasePresenter<IPlatformDetailView> {

    protected void loadData(String platformId) {
        showProgress();
        Map<String, String> params = new HashMap<>();
        params.put("platformId", platformId);
        networkRequest.get("https://api.shopapp.example/platform_item/item", params, true, new NetworkCallback<PlatformDetailBean>() {
            @Override
            protected void onSuccess(PlatformDetailBean result) {
                hideProgress();
                getView().onLoadSuccess(result, true);
                // The cursor and end flag are stored after the view callback, so they come from
                // this response and feed the next loadDataMore.
                wp = result.getWp();
                isEnd = result.isIsEnd();
            }

            @Override
            protected void onFail(int code, String message) {
                hideProgress();
                getView().onError(code, message);
            }
        });
    }

    /**
     * 加载更多
     */
    protected void loadDataMore() {
        Map<String, String> params = new HashMap<>();
        // The wp cursor comes from the last successful response, and this request carries no
        // platformId.
        params.put("wp", wp);
        networkRequest.get("https://api.shopapp.example/platform_item/item", params, true, new NetworkCallback<PlatformDetailBean>() {
            @Override
            protected void onSuccess(PlatformDetailBean result) {
                getView().onLoadSuccess(result, false);
                wp = result.getWp();
                isEnd = result.isIsEnd();
            }

            @Override
            protected void onFail(int code, String message) {
                // No progress indicator was shown, so a failure only forwards the code and
                // message.
                getView().onError(code, message);
            }
        });
    }

}
