/*
 * Fetches the recommended platform list and sends follow requests, reporting results to
 * IPlatformMoreView. loadData starts a fresh list with an optional keyword. Each successful
 * response stores its paging cursor wp and end flag. loadDataMore then sends only that cursor to
 * get the next page, so it relies on an earlier successful load.
 */
package com.renvatra.flylamp.platform.more;

import android.text.TextUtils;

import com.jalrodex.common.network.NetworkCallback;
import com.jalrodex.common.presenter.BasePresenter;

import java.util.HashMap;
import java.util.Map;

public class PlatformMorePresenter extends BasePresenter<IPlatformMoreView> {

    protected void loadData(String keyword) {
        showFirstProgress();
        Map<String, String> params = new HashMap<>();
        // A null or empty keyword sends no filter, which fetches the full list.
        if (!TextUtils.isEmpty(keyword)) {
            params.put("keyword", keyword);
        }
        networkRequest.get("https://api.example/platform/recommend", params, true,
                new NetworkCallback<PlatformMoreBean>() {
                    @Override
                    protected void onSuccess(final PlatformMoreBean result) {
                        hideProgress();
                        // The view is notified with isRefresh true before wp and isEnd are taken
                        // from the result.
                        getView().onLoadSuccess(result, true);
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

    protected void loadDataMore() {
        Map<String, String> params = new HashMap<>();
        // Only the cursor is sent. No progress is shown or hidden here; the view's pull-up
        // indicator is stopped through onLoadSuccess or onError.
        params.put("wp", wp);
        networkRequest.get("https://api.example/platform/recommend", params, true,
                new NetworkCallback<PlatformMoreBean>() {
                    @Override
                    protected void onSuccess(final PlatformMoreBean result) {
                        // isRefresh false makes the view append this page instead of replacing the
                        // list.
                        getView().onLoadSuccess(result, false);
                        wp = result.getWp();
                        isEnd = result.isIsEnd();
                    }

                    @Override
                    protected void onFail(int code, String message) {
                        getView().onError(code, message);
                    }
                });
    }

    /**
     * Shows progress and on success passes the same platformId back, so the view marks that row
     * followed. Failures go through the shared onError.
     */
    protected void subscribe(final String platformId) {
        showProgress();
        Map<String, String> params = new HashMap<>();
        params.put("platformId", platformId);
        networkRequest.get("https://api.example/platform/follow", params, true,
                new NetworkCallback() {
                    @Override
                    protected void onSuccess(Object result) {
                        hideProgress();
                        getView().onSubscribeSuc(platformId);
                    }

                    @Override
                    protected void onFail(int code, String message) {
                        hideProgress();
                        getView().onError(code, message);
                    }
                });
    }
}
