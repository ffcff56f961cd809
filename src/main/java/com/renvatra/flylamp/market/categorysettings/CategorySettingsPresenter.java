/*
 * Runs the two network calls for the category screen and reports back to the view. requestData
 * loads the category list, optionally for one itemId, and directEdit saves a new set of group ids
 * for an item. Each callback calls the view first and then hides the progress indicator.
 */
package com.renvatra.flylamp.market.categorysettings;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.jalrodex.common.network.NetworkCallback;
import com.jalrodex.common.presenter.BasePresenter;

import java.util.HashMap;
import java.util.List;

class CategorySettingsPresenter extends BasePresenter<ICategorySettingsView> {

    public void requestData(String itemId){
        showFirstProgress();
        HashMap<String, String> params = new HashMap<>();
        if (!TextUtils.isEmpty(itemId)) {
            params.put("itemId", itemId);
        }
        networkRequest.get("https://api.example/mall_group/list", params, true, new NetworkCallback<CategorySettingsBean>() {
            @Override
            protected void onSuccess(CategorySettingsBean response) {
                // Always reported as a refresh, since the request carries no page parameter.
                getView().onLoadSuccess(response, true);
                hideProgress();
            }
            @Override
            protected void onFail(int code, String message) {
                getView().onError(code, message);
                hideProgress();
            }
        });
    }

    public void directEdit(String itemId, List<String> groupIds){
        showProgress();
        HashMap<String, String> params = new HashMap<>();
        params.put("itemId", itemId);
        // The ids go as one JSON-array string, e.g. ["7","9"], in a single parameter.
        params.put("groupIds", new Gson().toJson(groupIds));
        networkRequest.get("https://api.example/mall_group/change_item_groups", params, true, new NetworkCallback<CategorySettingsBean>() {
            @Override
            protected void onSuccess(CategorySettingsBean response) {
                // The response body is not read; success alone closes the screen.
                getView().onEditSuccess();
                hideProgress();
            }
            @Override
            protected void onFail(int code, String message) {
                getView().onError(code, message);
                hideProgress();
            }
        });
    }

}
