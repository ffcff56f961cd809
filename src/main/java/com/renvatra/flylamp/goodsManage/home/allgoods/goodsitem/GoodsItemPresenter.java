/*
 * Loads the goods list for the all-goods screen and runs per-item actions against the
 * distribute_item endpoints, reporting each outcome to the attached IGoodsItemView.
 * requestGoodsList starts a fresh list and saves the response's wp and end flag.
 * requestGoodsListMore then sends that saved wp to fetch the next page, so it is meant to follow a
 * successful requestGoodsList. The stick, delete, off-sale, on-sale and share-info requests each
 * show progress, hide it in both callbacks, and send failures to the shared onError.
 */
package com.renvatra.flylamp.goodsManage.home.allgoods.goodsitem;

import android.text.TextUtils;

import com.jalrodex.common.network.NetworkCallback;
import com.jalrodex.common.presenter.BasePresenter;

import java.util.HashMap;

public class GoodsItemPresenter extends BasePresenter<IGoodsItemView> {

    public void requestGoodsList(String status, String latitude, String longitude, String shopId) {
        showFirstProgress();
        HashMap<String, String> params = new HashMap<>();
        params.put("status", status);
        // Only latitude is checked: when it is non-empty, longitude is sent with it as given, and
        // when it is empty neither coordinate is sent.
        if (!TextUtils.isEmpty(latitude)) {
            params.put("latitude", latitude);
            params.put("longitude", longitude);
        }
        if (!TextUtils.isEmpty(shopId)) {
            params.put("shopId", shopId);
        }
        networkRequest.get("https://api.vendor.example/distribute_item/item", params, true, new NetworkCallback<CategoryGoodsListBean>() {
            @Override
            protected void onSuccess(CategoryGoodsListBean response) {
                hideProgress();
                // Saves the end flag and wp so that requestGoodsListMore can continue from this
                // page.
                isEnd = response.isIsEnd();
                wp = response.getWp();
                // The true argument tells the view that this response is a refresh that replaces
                // the list, not an appended page.
                getView().onLoadSuccess(response, true);
            }

            @Override
            protected void onFail(int code, String message) {
                hideProgress();
                getView().onError(code, message);
            }
        });
    }

    /**
     * Sends only status and the wp saved by the last successful load; latitude, longitude and
     * shopId from the first request are not repeated here.
     */
    public void requestGoodsListMore(String status) {
        showFirstProgress();
        HashMap<String, String> params = new HashMap<>();
        params.put("status", status);
        // If no earlier load has succeeded, this class has not yet assigned wp.
        params.put("wp", wp);
        networkRequest.get("https://api.vendor.example/distribute_item/item", params, true, new NetworkCallback<CategoryGoodsListBean>() {
            @Override
            protected void onSuccess(CategoryGoodsListBean response) {
                hideProgress();
                isEnd = response.isIsEnd();
                wp = response.getWp();
                // The false argument tells the view to append this page instead of replacing the
                // list.
                getView().onLoadSuccess(response, false);
            }

            @Override
            protected void onFail(int code, String message) {
                hideProgress();
                getView().onError(code, message);
            }
        });
    }

    /**
     * items is passed through unchanged as a single query parameter; requestDelete, requestOffSale
     * and requestUpSale use the same shape and differ only in their endpoint and success callback.
     */
    public void requestStick(String items) {
        // Item actions use showProgress, while the two list loads use showFirstProgress.
        showProgress();
        HashMap<String, String> params = new HashMap<>();
        params.put("items", items);
        networkRequest.get("https://api.vendor.example/distribute_item/stick", params, true, new NetworkCallback() {
            @Override
            protected void onSuccess(Object response) {
                hideProgress();
                // The response body is not read; the view only learns that the request succeeded.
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
        networkRequest.get("https://api.vendor.example/distribute_item/delete", params, true, new NetworkCallback() {
            @Override
            protected void onSuccess(Object response) {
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
        networkRequest.get("https://api.vendor.example/distribute_item/offsale", params, true, new NetworkCallback() {
            @Override
            protected void onSuccess(Object response) {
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
        networkRequest.get("https://api.vendor.example/distribute_item/onsale", params, true, new NetworkCallback() {
            @Override
            protected void onSuccess(Object response) {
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
     * Fetches share data for one item and hands the parsed bean to onGetPopularizeinfoSuc.
     */
    public void requestPopularizeInfo(String itemId) {
        showProgress();
        HashMap<String, String> params = new HashMap<>();
        params.put("itemId", itemId);
        networkRequest.get("https://api.vendor.example/distribute_item/share_info", params, true, new NetworkCallback<GoodsManagePopularizeBean>() {
            @Override
            protected void onSuccess(GoodsManagePopularizeBean response) {
                hideProgress();
                getView().onGetPopularizeinfoSuc(response);
            }

            @Override
            protected void onFail(int code, String message) {
                hideProgress();
                getView().onError(code, message);

            }
        });
    }
}
