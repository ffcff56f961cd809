/*
 * Loads pending-withdrawal pages from one fixed endpoint. requestData fetches the first page
 * without params under a first-load progress indicator. requestDataMore asks for a later page with
 * params built by the base class's argsAddWp. Each success saves the response's isEnd and wp
 * before calling onLoadSuccess with a refresh or append flag. Each failure forwards its code and
 * message to onError.
 */
package com.renvatra.flylamp.assets.waitdistributecash;

import com.jalrodex.common.network.NetworkCallback;
import com.jalrodex.common.presenter.BasePresenter;

public class WaitDistributeCashPresenter extends BasePresenter<IWaitDistributeCashView> {

    public void requestData() {
        showFirstProgress();

        networkRequest.get("https://api.shop.example/assets/withdraw_pendings", null, true, new NetworkCallback<WaitDistributeCashBean>() {
            @Override
            protected void onSuccess(WaitDistributeCashBean bean) {
                hideProgress();
                // Saved first, so the activity's next pull-up check sees this page's end flag.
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

    public void requestDataMore() {
        // Uses the same endpoint as requestData, and only the params differ, coming from
        // argsAddWp(null).
        networkRequest.get("https://api.shop.example/assets/withdraw_pendings", argsAddWp(null), true, new NetworkCallback<WaitDistributeCashBean>() {
            @Override
            protected void onSuccess(WaitDistributeCashBean bean) {
                hideProgress();
                isEnd = bean.isIsEnd();
                wp = bean.getWp();
                // false tells the view to append this page after the rows already shown.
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
