/*
 * A first load sends no wp and marks its result as a refresh; a load for more sends the wp saved
 * by the last success and marks its result as appended. Success and failure both hide the progress
 * before reporting to the view.
 */
package com.renvatra.flylamp.distributormanage.distributorhome;

import android.text.TextUtils;

import com.jalrodex.common.network.NetworkCallback;
import com.jalrodex.common.presenter.BasePresenter;

import java.util.HashMap;

/**
 * Loads the friends list page by page, filtered by keyword. isEnd and wp from each response decide
 * whether and from where the next page loads.
 */
public class DistributorHomePresenter extends BasePresenter<IDistributorHomeView> {

    /**
     * A literal address, passed to the String overload of get, so no UrlName lookup happens.
     */
    private static final String URL = "https://api.example/distribute_distributor/distributors";

    public void requestDistributorList(String keyword) {
        showFirstProgress();
        request(keyword, null, true);
    }

    public void requestDistributorListMore(String keyword) {
        // While wp is still empty, no wp parameter is sent, so the query matches a first page but
        // the result is still marked as appended.
        request(keyword, wp, false);
    }

    private void request(String keyword, String pageWp, final boolean isRefresh) {
        HashMap<String, String> params = new HashMap<>();
        if (!TextUtils.isEmpty(pageWp)) {
            params.put("wp", pageWp);
        }
        if (!TextUtils.isEmpty(keyword)) {
            params.put("keyword", keyword);
        }
        // With showToast true, a failed request toasts its message before onError runs.
        networkRequest.get(URL, params, true, new NetworkCallback<DistributorHomeBean>() {
            @Override
            protected void onSuccess(DistributorHomeBean bean) {
                hideProgress();
                isEnd = bean.isIsEnd();
                wp = bean.getWp();
                getView().onLoadSuccess(bean, isRefresh);
            }

            @Override
            protected void onFail(int code, String message) {
                hideProgress();
                getView().onError(code, message);
            }
        });
    }
}
