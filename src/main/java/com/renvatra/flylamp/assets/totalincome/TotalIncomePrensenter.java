/*
 * Loads income or refund pages from whatever url the view passes in. requestData fetches the first
 * page under a first-load progress indicator. requestDataMore sends the wp value from the last
 * response as a query parameter to get the next page. Both successes store the response's isEnd
 * and wp for the next call, then pass the bean to the view flagged as a refresh or an append.
 * Failures go to the view's onError.
 */
package com.renvatra.flylamp.assets.totalincome;

import com.jalrodex.common.network.NetworkCallback;
import com.jalrodex.common.presenter.BasePresenter;

import java.util.HashMap;
import java.util.Map;

public class TotalIncomePrensenter extends BasePresenter<ITotalIncomeView> {

    public void requestData(String url) {
        showFirstProgress();

        // Sends no params for the first page, so the server starts from the beginning.
        networkRequest.get(url, null, true, new NetworkCallback<TotalIncomeBean>() {
            @Override
            protected void onSuccess(TotalIncomeBean bean) {
                hideProgress();
                // Cursor state is updated before the view is notified, so a pull-up that follows
                // sees this page's wp and isEnd.
                isEnd = bean.isIsEnd();
                wp = bean.getWp();
                getView().onLoadSuccess(bean, true);
            }

            @Override
            protected void onFail(int code, String message) {
                hideProgress();
                getView().onError(code, message);
            }
        });
    }

    public void requestDataMore(String url) {
        Map<String, String> params = new HashMap<>();
        // wp is the value saved by the most recent successful response, so requestData must have
        // succeeded first.
        params.put("wp", wp);
        networkRequest.get(url, params, true, new NetworkCallback<TotalIncomeBean>() {
            @Override
            protected void onSuccess(TotalIncomeBean bean) {
                hideProgress();
                isEnd = bean.isIsEnd();
                wp = bean.getWp();
                getView().onLoadSuccess(bean, false);
            }

            @Override
            protected void onFail(int code, String message) {
                hideProgress();
                getView().onError(code, message);
            }
        });
    }
}
