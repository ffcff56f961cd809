/*
 * Loads the processed-withdrawals list page by page. requestCash fetches the first page with
 * showFirstProgress and reports it as a refresh. requestCashMore sends the stored wp value through
 * argsAddWp and reports the result as an append. Both successes store isEnd and wp from the
 * response, and the activity checks isEnd before asking for more.
 */
package com.renvatra.flylamp.assets.totaldistributecash;

import com.jalrodex.common.network.NetworkCallback;
import com.jalrodex.common.presenter.BasePresenter;

public class TotalDistributeCashPresenter extends BasePresenter<ITotalDistributeCashView> {

    public void requestCash() {
        showFirstProgress();
        networkRequest.get("https://api.shop-backend.example/assets/withdraw_processed", null, true, new NetworkCallback<TotalDistributeCashBean>() {

            @Override
            protected void onSuccess(TotalDistributeCashBean bean) {
                hideProgress();
                // Stored before notifying the view, so isEnd already reflects this page when the
                // next pull-up checks it.
                isEnd = bean.isIsEnd();
                wp = bean.getWp();
                getView().onLoadSuccess(bean, true);
            }

            @Override
            protected void onFail(int code, String errStr) {
                hideProgress();
                getView().onError(code, errStr);
            }
        });
    }

    public void requestCashMore() {
        // No progress indicator is shown here; the list's own pull-up indicator stands in for it.
        networkRequest.get("https://api.shop-backend.example/assets/withdraw_processed", argsAddWp(null), true, new NetworkCallback<TotalDistributeCashBean>() {

            @Override
            protected void onSuccess(TotalDistributeCashBean bean) {
                hideProgress();
                isEnd = bean.isIsEnd();
                wp = bean.getWp();
                // False makes the activity append this page instead of replacing the list.
                getView().onLoadSuccess(bean, false);
            }

            @Override
            protected void onFail(int code, String errStr) {
                hideProgress();
                getView().onError(code, errStr);
            }
        });
    }
}
