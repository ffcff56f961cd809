/*
 * Builds the order-list requests and the order actions for the order page view. List loads send
 * status, scope and user id. On success they store the end flag and paging cursor from the
 * response's orders in the base presenter's isEnd and wp, then hand the response to the view,
 * marked as a refresh for first pages and not for next pages. The after-sale pair follows the same
 * flow with fixed endpoints and no filters. Cancel, delete and confirm-receipt send only the order
 * id, ignore the response body and report success or the error code to the view.
 */
package com.renvatra.flylamp.customerManage.customerorders;

import com.jalrodex.common.network.NetworkCallback;
import com.jalrodex.common.network.UrlName;
import com.jalrodex.common.presenter.BasePresenter;

import java.util.HashMap;
import java.util.Map;

public class CustomerOrderPagerPresenter extends BasePresenter<ICustomerOrderPagerView> {

    /**
     * 加载我的所有客户订单列表
     *
     * @param status
     */
    protected void loadData(String status, String scope, String userId) {
        // HashMap accepts null values, so a missing argument from the fragment is still put under
        // its key.
        Map<String, String> params = new HashMap<>();
        params.put("status", status);
        params.put("scope", scope);
        params.put("userId", userId);
        showFirstProgress();
        networkRequest.get("https://api.shop.example/distribute_client/orders", params, true, new NetworkCallback<CustomerOrderListBean>() {

            @Override
            public void onSuccess(CustomerOrderListBean response) {
                hideProgress();
                // isEnd and wp are set before the view is called, so the view's later pull-up
                // check reads this page's values.
                isEnd = response.getOrders().isIsEnd();
                wp = response.getOrders().getWp();
                getView().onLoadSuccess(response, true);
            }

            @Override
            public void onFail(int code, String message) {
                hideProgress();
                getView().onError(code, message);
            }

        });

    }

    /**
     * 加载更多
     */
    protected void loadMore(String status, String scope, String userId) {

        Map<String, String> params = new HashMap<>();
        params.put("status", status);
        params.put("scope", scope);
        params.put("userId", userId);
        // No progress is shown for a next page; the parameters pass through argsAddWp from the
        // base presenter before sending.
        networkRequest.get("https://api.shop.example/distribute_client/orders", argsAddWp(params), true, new NetworkCallback<CustomerOrderListBean>() {

            @Override
            public void onSuccess(CustomerOrderListBean response) {
                isEnd = response.getOrders().isIsEnd();
                wp = response.getOrders().getWp();
                getView().onLoadSuccess(response, false);
            }

            @Override
            public void onFail(int code, String message) {
                getView().onError(code, message);
                hideProgress();
            }

        });

    }

    /**
     * 加载售后退货列表
     */
    protected void loadAfterSaleData() {
        // Takes no filters; null params go to the request, and the result arrives at the same
        // onLoadSuccess as a refresh.
        showFirstProgress();
        networkRequest.get(UrlName.MALL_ORDER_AFTER_SALE_LIST, null, true, new NetworkCallback<CustomerOrderListBean>() {

            @Override
            public void onSuccess(CustomerOrderListBean response) {
                hideProgress();
                isEnd = response.getOrders().isIsEnd();
                wp = response.getOrders().getWp();
                getView().onLoadSuccess(response, true);
            }

            @Override
            public void onFail(int code, String message) {
                hideProgress();
                getView().onError(code, message);
            }

        });

    }

    /**
     * 加载售后退货更多
     */
    protected void loadAfterSaleMore() {
        // argsAddWp gets null here since the after-sale list takes no other parameters.
        networkRequest.get(UrlName.MALL_ORDER_AFTER_SALE_LIST_MORE, argsAddWp(null), true, new NetworkCallback<CustomerOrderListBean>() {

            @Override
            public void onSuccess(CustomerOrderListBean response) {
                isEnd = response.getOrders().isIsEnd();
                wp = response.getOrders().getWp();
                getView().onLoadSuccess(response, false);
            }

            @Override
            public void onFail(int code, String message) {
                getView().onError(code, message);
                hideProgress();
            }

        });

    }

    /**
     * 取消订单
     *
     * @param orderId
     */
    public void cancelOrder(String orderId) {
        Map<String, String> params = new HashMap<>();
        params.put("orderId", orderId);
        showProgress();
        // The raw NetworkCallback leaves the result untyped; only success or failure matters here.
        networkRequest.get(UrlName.MALL_ORDER_CANCEL, params, true, new NetworkCallback() {

            @Override
            protected void onSuccess(Object result) {
                // The pager fragment's cancelSuccess posts an order-changed event, which makes the
                // order pages reload.
                getView().cancelSuccess();
                hideProgress();
            }

            @Override
            protected void onFail(int code, String message) {
                hideProgress();
                getView().onError(code, message);

            }

        });
    }

    /**
     * 删除订单
     *
     * @param orderId
     */
    public void deleteOrder(String orderId) {
        Map<String, String> params = new HashMap<>();
        params.put("orderId", orderId);
        showProgress();
        networkRequest.get(UrlName.MALL_ORDER_DELETE, params, true, new NetworkCallback() {

            @Override
            protected void onSuccess(Object result) {
                // As with cancel, the view turns this into an order-changed event and a reload.
                getView().deleteSuccess();
                hideProgress();

            }

            @Override
            protected void onFail(int code, String message) {
                hideProgress();
                getView().onError(code, message);
            }

        });
    }

    /**
     * 确认收货
     *
     * @param orderId
     */
    public void confirmReceived(String orderId) {
        Map<String, String> params = new HashMap<>();
        params.put("orderId", orderId);
        showProgress();
        networkRequest.get(UrlName.MALL_ORDER_RECEIVE, params, true, new NetworkCallback() {

            @Override
            protected void onSuccess(Object result) {
                // Confirmation also ends in an order-changed event from the view, so the listed
                // order status is reloaded.
                getView().confirmReceivedSuccess();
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
