/*
 * Fetches rank pages from the day or month endpoint and hands them to the view. loadData starts
 * from the first page and shows a progress indicator; loadDataMore sends the stored wp cursor to
 * fetch the following page. Both store the returned wp and isEnd, which the fragment reads to
 * decide whether pulling up fetches more.
 */
package com.renvatra.flylamp.rank;

import com.jalrodex.common.network.NetworkCallback;
import com.jalrodex.common.presenter.BasePresenter;

import java.util.HashMap;
import java.util.Map;

public class RankListPresenter extends BasePresenter<IRankListView> {


    protected void loadData(int type) {
        showFirstProgress();
        String url;
        // Type 1 selects the day ranking; every other value selects the month ranking.
        if (type == 1) {
            url = "https://api.service.example/distribute_rank/day";
        } else {
            url = "https://api.service.example/distribute_rank/month";
        }
        Map<String, String> params = new HashMap<>();
        // No wp parameter is sent, so the response starts from the first page.
        networkRequest.get(url, params, true, new NetworkCallback<RankListBean>() {
            @Override
            protected void onSuccess(RankListBean result) {
                hideProgress();
                getView().onLoadSuccess(result, true);
                // Stored after the view is updated, so the cursor and end flag describe the
                // response just shown.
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

    protected void loadDataMore(int type) {
        String url;
        if (type == 1) {
            url = "https://api.service.example/distribute_rank/day";
        } else {
            url = "https://api.service.example/distribute_rank/month";
        }
        Map<String, String> params = new HashMap<>();
        // Sends the cursor saved by the most recent successful load to request the page after it.
        params.put("wp", wp);
        networkRequest.get(url, params, true, new NetworkCallback<RankListBean>() {
            @Override
            protected void onSuccess(RankListBean result) {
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
}
