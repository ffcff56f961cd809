/*
 * Loads one page of items filtered by status and group, runs batch actions on an items string, and
 * fetches share info for a single item, reporting each result to an ICategoryGoodsItemView. Every
 * request shows a progress indicator first. Both its success and failure callbacks hide the
 * indicator before calling the view, so any new request must keep that pairing. Every failure
 * reaches the same onError, so the view cannot tell from the call which request failed. The two
 * list loads keep the response's wp and isEnd on the presenter; the other requests leave them
 * unchanged.
 */
package com.renvatra.flylamp.goodsManage.categorygoods.categorygoodsitem;

import com.renvatra.flylamp.goodsManage.home.allgoods.goodsitem.GoodsManagePopularizeBean;
import com.jalrodex.common.network.NetworkCallback;
import com.jalrodex.common.presenter.BasePresenter;

import java.util.HashMap;

public class CategoryGoodsItemPresenter extends BasePresenter<ICategoryGoodsItemView> {

    /**
     * Loads the first page. status and groupId are put into the query as given, with no empty
     * checks, and the view gets true so it can treat the result as a fresh list.
     */
    public void requestData(String status, String groupId) {
        showFirstProgress();
        HashMap<String, String> params = new HashMap<>();
        params.put("status", status);
        params.put("groupId", groupId);
        networkRequest.get("https://api.store.example/distribute_item/item", params, true, new NetworkCallback<CategoryGoodsItemBean>() {
            @Override
            protected void onSuccess(CategoryGoodsItemBean bean) {
                hideProgress();
                // Both values are stored before onLoadSuccess runs, so a view that checks isEnd
                // there already sees this response's value.
                wp = bean.getWp();
                isEnd = bean.isIsEnd();
                getView().onLoadSuccess(bean, true);
            }

            @Override
            protected void onFail(int code, String message) {
                hideProgress();
                getView().onError(code, message);
            }
        });
    }

    /**
     * Loads a following page with the same filters. It differs from requestData only in sending
     * the query through argsAddWp and in passing false to the view, which marks the result as not
     * a refresh.
     */
    public void requestDataMore(String status, String groupId) {
        showFirstProgress();
        HashMap<String, String> params = new HashMap<>();
        params.put("status", status);
        params.put("groupId", groupId);
        networkRequest.get("https://api.store.example/distribute_item/item", argsAddWp(params), true, new NetworkCallback<CategoryGoodsItemBean>() {
            @Override
            protected void onSuccess(CategoryGoodsItemBean bean) {
                hideProgress();
                wp = bean.getWp();
                isEnd = bean.isIsEnd();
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
     * Passes the items string to the server unchanged, so its format is whatever the caller
     * builds. On success only onStickSuc is called, so reloading the list is left to the view.
     */
    public void requestStick(String items) {
        showProgress();
        HashMap<String, String> params = new HashMap<>();
        params.put("items", items);
        // The raw NetworkCallback ignores the response body; only success or failure matters for
        // these actions.
        networkRequest.get("https://api.store.example/distribute_item/stick", params, true, new NetworkCallback() {
            @Override
            protected void onSuccess(Object o) {
                hideProgress();
                getView().onStickSuc();
            }

            @Override
            protected void onFail(int code, String message) {
                hideProgress();
                getView().onError(code, message);
            }
        });
    }

    public void requestDelete(String items) {
        showProgress();
        HashMap<String, String> params = new HashMap<>();
        params.put("items", items);
        networkRequest.get("https://api.store.example/distribute_item/delete", params, true, new NetworkCallback() {
            @Override
            protected void onSuccess(Object o) {
                hideProgress();
                getView().onDeleteSuc();
            }

            @Override
            protected void onFail(int code, String message) {
                hideProgress();
                getView().onError(code, message);
            }
        });
    }

    public void requestOffSale(String items) {
        showProgress();
        HashMap<String, String> params = new HashMap<>();
        params.put("items", items);
        networkRequest.get("https://api.store.example/distribute_item/offsale", params, true, new NetworkCallback() {
            @Override
            protected void onSuccess(Object o) {
                hideProgress();
                getView().onOffSaleSuc();
            }

            @Override
            protected void onFail(int code, String message) {
                hideProgress();
                getView().onError(code, message);
            }
        });
    }

    public void requestUpSale(String items) {
        showProgress();
        HashMap<String, String> params = new HashMap<>();
        params.put("items", items);
        networkRequest.get("https://api.store.example/distribute_item/onsale", params, true, new NetworkCallback() {
            @Override
            protected void onSuccess(Object o) {
                hideProgress();
                getView().onUpSaleSuc();
            }

            @Override
            protected void onFail(int code, String message) {
                hideProgress();
                getView().onError(code, message);
            }
        });
    }

    /**
     * Unlike the list loads, this takes a single itemId and hands the parsed share info bean
     * straight to the view.
     */
    public void requestPopularizeInfo(String itemId) {
        showProgress();
        final HashMap<String, String> params = new HashMap<>();
        params.put("itemId", itemId);
        networkRequest.get("https://api.store.example/distribute_item/share_info", params, true, new NetworkCallback<GoodsManagePopularizeBean>() {
            @Override
            protected void onSuccess(GoodsManagePopularizeBean bean) {
                hideProgress();
                getView().onGetPopularizeinfoSuc(bean);
            }

            @Override
            protected void onFail(int code, String message) {
                hideProgress();
                getView().onError(code, message);
            }
        });
    }

}
