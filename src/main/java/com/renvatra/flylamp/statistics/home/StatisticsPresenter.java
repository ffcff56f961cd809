/*
 * Fetches one statistics tab for the fragment. The type picks both the address and the view
 * callback. After each answer, the wp cursor and isEnd flag inherited from BasePresenter are
 * stored for the next load-more.
 */
package com.renvatra.flylamp.statistics.home;

import com.renvatra.flylamp.util.UrlData;
import com.jalrodex.common.network.NetworkCallback;
import com.jalrodex.common.presenter.BasePresenter;

import java.util.HashMap;
import java.util.Map;

/**
 * Loads the statistics of one tab: "1" visitors and "2" orders page with wp, "3" revenue is one page.
 */
public class StatisticsPresenter extends BasePresenter<IStatisticsView> {

    protected void loadData(String type) {
        showFirstProgress();
        // A first load sends no parameters and reports isLoadMore false, so the view replaces its
        // rows.
        load(type, new HashMap<String, String>(), false);
    }

    protected void loadDataMore(String type) {
        Map<String, String> params = new HashMap<>();
        // Sends back the wp stored from the last successful answer.
        params.put("wp", wp);
        load(type, params, true);
    }

    private void load(final String type, Map<String, String> params, final boolean isLoadMore) {
        String url;
        // Any type other than order or revenue, null included, loads visitors. onSuccess repeats
        // the same test, so the callback matches the address.
        if (StatisticsActivity.TYPE_ORDER.equals(type)) {
            url = UrlData.DISTRIBUTOR_STATISTICS_ORDER_URL;
        } else if (StatisticsActivity.TYPE_REVENUE.equals(type)) {
            url = UrlData.DISTRIBUTOR_STATISTICS_REVENUE_URL;
        } else {
            url = UrlData.DISTRIBUTOR_STATISTICS_VISITOR_URL;
        }
        networkRequest.get(url, params, true, new NetworkCallback<StatisticsBean>() {
            @Override
            protected void onSuccess(StatisticsBean result) {
                hideProgress();
                // A null result keeps the previous wp and isEnd but is still passed on to the
                // view.
                if (result != null) {
                    wp = result.getWp();
                    isEnd = result.isIsEnd();
                }
                if (StatisticsActivity.TYPE_ORDER.equals(type)) {
                    getView().onLoadOrderSuc(result, isLoadMore);
                } else if (StatisticsActivity.TYPE_REVENUE.equals(type)) {
                    getView().onLoadRevenueSuc(result);
                } else {
                    getView().onLoadVisitorSuc(result, isLoadMore);
                }
            }

            @Override
            protected void onFail(int code, String message) {
                hideProgress();
                getView().onError(code, message);
            }
        });
    }
}
