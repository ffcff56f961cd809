/*
 * Loads sales coupons from the mall_coupon index endpoint in pages, filtered by status, and
 * fetches share parameters for one promotion. requestCouponList loads the first page and has to
 * come before requestCouponListMore, since each response sets the wp value that the next request
 * sends. Both store isEnd and wp from the response, then hand the bean to the view with isRefresh
 * true for the first page and false for later ones.
 */
package com.renvatra.flylamp.marketing.coupon;

import com.jalrodex.common.network.NetworkCallback;
import com.jalrodex.common.presenter.BasePresenter;

import java.util.HashMap;
import java.util.Map;

public class SalesCouponListItemPresenter extends BasePresenter<ISalesCouponListItemView> {

    public void requestCouponList(final String status) {
        showFirstProgress();
        HashMap<String, String> params = new HashMap<>();
        params.put("status", status);

        networkRequest.get("https://api.example/mall_coupon/index", params, true, new NetworkCallback<SalesCouponListBean>() {
            @Override
            protected void onSuccess(SalesCouponListBean bean) {
                hideProgress();
                // Keeps the response's isEnd and wp; wp is what requestCouponListMore sends back
                // to get the next page.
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

    public void requestCouponListMore(String status) {
        HashMap<String, String> params = new HashMap<>();
        params.put("status", status);
        // Sends the wp saved by the most recent successful load, so each call continues after the
        // page last received.
        params.put("wp", wp);

        networkRequest.get("https://api.example/mall_coupon/index", params, true, new NetworkCallback<SalesCouponListBean>() {

            @Override
            protected void onSuccess(SalesCouponListBean bean) {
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

    /**
     * 分享礼券的分享参数
     */
    protected void shareInfo(String promotionId) {
        showProgress();
        Map<String, String> params = new HashMap<>();
        params.put("promotionId", promotionId);

        networkRequest.get("https://api.example/mall_coupon/send", params, true, new NetworkCallback<SalesCouponListBean>() {
            @Override
            protected void onSuccess(SalesCouponListBean result) {
                hideProgress();
                // A null result still hides the progress but notifies the view of nothing.
                if (result != null) {
                    getView().onShareInfoSuc(result.getShare());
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
