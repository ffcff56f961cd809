/*
 * Sends the search list, unfollow and platform-switch requests for the search screen and reports
 * each result back to the view. loadData fetches the first page and increments refreshes.
 * loadDataMore sends the stored wp with the same keyword to get the next page. Unfollow and switch
 * show a progress indicator and hide it on both success and failure.
 */
package com.renvatra.flylamp.platform.search;

import android.text.TextUtils;

import com.jalrodex.common.network.NetworkCallback;
import com.jalrodex.common.presenter.BasePresenter;

import java.util.HashMap;
import java.util.Map;

/**
 * isEnd and wp are overwritten by every page response. wp is sent back to fetch the next page.
 * A load-more page that returns after a later refresh was sent is dropped.
 */
public class PlatformSearchPresenter extends BasePresenter<IPlatformSearchView> {
    /**
     * Counts first-page requests. A load-more captures the count when sent and compares it on
     * return. Example: a load-more sent at 3 whose answer arrives after another refresh raised the
     * count to 4 is ignored.
     */
    private int refreshes;

    protected void loadData(String keyword) {
        refreshes++;
        // First loads use the first-load progress style. Load-more shows no progress and relies on
        // the pull indicator instead.
        showFirstProgress();

        Map<String, String> params = new HashMap<>();
        // Null and empty keywords both send the request without a keyword parameter.
        if (!TextUtils.isEmpty(keyword)) {
            params.put("keyword", keyword);
        }

        networkRequest.get("https://api.example/platform/index", params, true, new NetworkCallback<PlatformSearchBean>() {
            @Override
            protected void onSuccess(PlatformSearchBean result) {
                hideProgress();
                // The view gets the page first, and then isEnd and wp are taken from this same
                // page for the next pull-up.
                getView().onLoadSuccess(result, true);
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

    protected void loadDataMore(String keyword) {
        final int sentAfter = refreshes;
        Map<String, String> params = new HashMap<>();
        // wp comes from the last accepted page, which ties this request to the list the view
        // currently shows.
        params.put("wp", wp);
        if (!TextUtils.isEmpty(keyword)) {
            params.put("keyword", keyword);
        }
        networkRequest.get("https://api.example/platform/index", params, true, new NetworkCallback<PlatformSearchBean>() {
            @Override
            protected void onSuccess(PlatformSearchBean result) {
                if (sentAfter != refreshes) {
                    return;
                }
                getView().onLoadSuccess(result, false);
                isEnd = result.isIsEnd();
                wp = result.getWp();
            }

            @Override
            protected void onFail(int code, String message) {
                // Failures are not checked against refreshes, so a failed load-more always reaches
                // the view and stops its indicator.
                getView().onError(code, message);
            }
        });
    }

    protected void unSubscribe(String platformId) {
        showProgress();
        Map<String, String> params = new HashMap<>();
        params.put("platformId", platformId);
        networkRequest.get("https://api.example/platform/unfollow", params, true, new NetworkCallback() {
            @Override
            protected void onSuccess(Object result) {
                hideProgress();
                // The view then reloads the first page.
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
        networkRequest.get("https://api.example/user_user/select_platform", params, true, new NetworkCallback<PlatformChangeResultBean>() {
            @Override
            protected void onSuccess(PlatformChangeResultBean result) {
                // The result goes to the view before the progress is hidden, and the view stores
                // the new session before it navigates.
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
