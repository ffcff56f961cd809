package com.renvatra.flylamp.market.onsalesettings;

import com.google.gson.Gson;
import com.jalrodex.common.network.NetworkCallback;
import com.jalrodex.common.presenter.BasePresenter;

import java.util.HashMap;
import java.util.List;

/**
 * Loads a market item to put on sale (mall_marketing/item) or a distributed item to edit
 * (distribute_item), and submits its SKU prices and categories (mall_marketing/fork to put it on
 * sale, distribute_item/edit to save it).
 */
public class OnSaleSettingsPresenter extends BasePresenter<IOnSaleSettingsView> {

    public void requestData(String itemId) {
        load("https://api.example/mall_marketing/item", itemId);
    }

    public void requestEditData(String itemId) {
        load("https://api.example/distribute_item", itemId);
    }

    public void requestOnSale(String itemId, List<String> groupIds, List<OnSaleSettingsActivity.SkuBean> skus) {
        submit("https://api.example/mall_marketing/fork", itemId, groupIds, skus);
    }

    public void requestSaveSale(String itemId, List<String> groupIds, List<OnSaleSettingsActivity.SkuBean> skus) {
        submit("https://api.example/distribute_item/edit", itemId, groupIds, skus);
    }

    private void load(String url, String itemId) {
        showFirstProgress();
        HashMap<String, String> params = new HashMap<>();
        params.put("itemId", itemId);
        networkRequest.get(url, params, true, new NetworkCallback<OnSaleSettingsBean>() {
            @Override
            protected void onSuccess(OnSaleSettingsBean bean) {
                hideProgress();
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
     * groupIds and skus go as JSON arrays, e.g. ["g1"] and [{"skuId":"k1","price":"12.5"}]; no
     * groupIds are sent when none were chosen.
     */
    private void submit(String url, String itemId, List<String> groupIds, List<OnSaleSettingsActivity.SkuBean> skus) {
        showProgress();
        HashMap<String, String> params = new HashMap<>();
        params.put("itemId", itemId);
        if (groupIds != null) {
            params.put("groupIds", new Gson().toJson(groupIds));
        }
        params.put("skus", new Gson().toJson(skus));
        networkRequest.get(url, params, true, new NetworkCallback() {
            @Override
            protected void onSuccess(Object response) {
                hideProgress();
                getView().onSaleSuc();
            }

            @Override
            protected void onFail(int code, String message) {
                hideProgress();
                getView().onError(code, message);
            }
        });
    }
}
