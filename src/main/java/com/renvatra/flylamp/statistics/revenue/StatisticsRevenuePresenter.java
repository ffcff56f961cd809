/*
 * Fetches revenue pages for one tab: loadData requests the first page, loadDataMore the next one,
 * and each success stores the response's wp and isEnd on the presenter. loadDataMore sends the
 * stored wp, so it relies on an earlier successful load. StatisticsRevenueActivity reads isEnd
 * through isEnd() before asking for more.
 */
package com.renvatra.flylamp.statistics.revenue;

import android.text.TextUtils;

import com.jalrodex.common.network.NetworkCallback;
import com.jalrodex.common.presenter.BasePresenter;

import java.util.HashMap;
import java.util.Map;

/**
 * 功能：营收明细
 */
public class StatisticsRevenuePresenter extends BasePresenter<IStatisticsRevenueView> {

    /**
     * Loads the first page and shows a progress indicator. Type "1" maps to the total endpoint,
     * "3" to the distribute endpoint, and anything else, including "2" or null, to the self
     * endpoint. Pages still in flight for the previous list are cancelled, so none of them lands in
     * this one.
     */
    protected void loadData(String type) {
        networkRequest.clear();
        showFirstProgress();
        String url;
        if (TextUtils.equals(type, StatisticsRevenueActivity.TYPE_TOTAL)) {
            url = "https://api.example/distribute_earnings";
        } else if (TextUtils.equals(type, StatisticsRevenueActivity.TYPE_DISTRIBUTE)) {
            url = "https://api.example/distribute_earnings/distribute";
        } else {
            url = "https://api.example/distribute_earnings/self";
        }
        networkRequest.get(url, null, true, new NetworkCallback<StatisticsRevenueBean>() {
            @Override
            protected void onSuccess(StatisticsRevenueBean result) {
                // Progress is hidden on success and on failure, before the view is told.
                hideProgress();
                getView().onLoadSuccess(result, true);
                // Cursor and end flag come from the latest response, so a refresh restarts paging
                // from the first page's values.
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
     * Same endpoint choice as loadData, but no progress indicator is shown and earlier requests
     * are left alone.
     */
    protected void loadDataMore(String type) {
        String url;
        if (TextUtils.equals(type, StatisticsRevenueActivity.TYPE_TOTAL)) {
            url = "https://api.example/distribute_earnings";
        } else if (TextUtils.equals(type, StatisticsRevenueActivity.TYPE_DISTRIBUTE)) {
            url = "https://api.example/distribute_earnings/distribute";
        } else {
            url = "https://api.example/distribute_earnings/self";
        }
        Map<String, String> params = new HashMap<>();
        // wp is the cursor stored by the last successful response.
        params.put("wp", wp);
        networkRequest.get(url, params, true, new NetworkCallback<StatisticsRevenueBean>() {
            @Override
            protected void onSuccess(StatisticsRevenueBean result) {
                getView().onLoadSuccess(result, false);
                wp = result.getWp();
                isEnd = result.isIsEnd();
            }

            @Override
            protected void onFail(int code, String message) {
                // wp and isEnd stay unchanged, so the next pull-up asks for the same page again.
                getView().onError(code, message);
            }
        });
    }
}
