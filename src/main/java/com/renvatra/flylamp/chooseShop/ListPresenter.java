/*
 * Fetches shop pages for the choose-shop screen from an endpoint chosen by the screen's from
 * value. load requests the first page with any non-empty filters behind a progress indicator.
 * loadMore requests the next page using the paging cursor. Both hand results to the view and then
 * store the response's wp cursor and isEnd flag, which the activity checks before paging.
 */
package com.renvatra.flylamp.chooseShop;

import android.text.TextUtils;

import com.jalrodex.common.network.NetworkCallback;
import com.jalrodex.common.presenter.BasePresenter;

import java.util.HashMap;
import java.util.Map;

class ListPresenter extends BasePresenter<IListView> {

    /**
     * Set by setUrl before loading; a from value other than the three handled ones leaves it
     * unchanged.
     */
    private String url;

    void setUrl(String from) {
        if (TextUtils.equals(from, "goodsManage")) {
            this.url = "https://api.distributor.example/distribute_item/shops";
        } else if (TextUtils.equals(from, "groupBuying")) {
            this.url = "https://api.distributor.example/mall_pintuan/shops";
        } else if (TextUtils.equals(from, "coupon")) {
            this.url = "";
        }
    }

    void load(String keyword, String shopId, String latitude, String longitude) {
        showFirstProgress();
        Map<String, String> map = new HashMap<>();
        // Each filter is sent only when non-empty, so null coordinates before the first location
        // fix are left out.
        if (!TextUtils.isEmpty(keyword)) {
            map.put("keyword", keyword);
        }
        if (!TextUtils.isEmpty(shopId)) {
            map.put("shopId", shopId);
        }
        if (!TextUtils.isEmpty(latitude)) {
            map.put("latitude", latitude);
        }
        if (!TextUtils.isEmpty(longitude)) {
            map.put("longitude", longitude);
        }
        networkRequest.get(url, map, true, new NetworkCallback<Bean>() {
            @Override
            protected void onSuccess(Bean response) {
                hideProgress();
                getView().onLoadSuccess(response, true);
                wp = response.getWp();
                // wp and isEnd are paging state inherited from BasePresenter; storing them here
                // makes paging continue from this first page.
                isEnd = response.isEnd();
            }

            @Override
            protected void onFail(int code, String msg) {
                hideProgress();
                getView().onError(code, msg);
            }
        });
    }

    void loadMore() {
        // Only the map from argsAddWp is sent; this class does not store the keyword, shopId or
        // coordinates given to load, so they are not added here.
        Map<String, String> map = argsAddWp(null);
        networkRequest.get(url, map, true, new NetworkCallback<Bean>() {
            @Override
            protected void onSuccess(Bean response) {
                // isRefresh false makes the view append this page, and no progress indicator is
                // shown or hidden here.
                getView().onLoadSuccess(response, false);
                wp = response.getWp();
                isEnd = response.isEnd();
            }

            @Override
            protected void onFail(int code, String msg) {
                getView().onError(code, msg);
            }
        });
    }
}
