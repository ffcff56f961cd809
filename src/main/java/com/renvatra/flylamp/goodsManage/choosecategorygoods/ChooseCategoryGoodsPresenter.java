/*
 * Saves a category's name and chosen goods to the server, and loads pages of goods for a group and
 * keyword, reporting to IChooseCategoryGoodsView. Each parameter is added only when non-empty, so
 * a blank keyword or groupId means the server gets none. The two loads share a query and keep the
 * response's wp and isEnd on the presenter. requestMoreData adds argsAddWp and tells the view
 * false, so the page is appended.
 */
package com.renvatra.flylamp.goodsManage.choosecategorygoods;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.jalrodex.common.network.NetworkCallback;
import com.jalrodex.common.presenter.BasePresenter;

import java.util.HashMap;
import java.util.List;

public class ChooseCategoryGoodsPresenter extends BasePresenter<IChooseCategoryGoodsView> {

    public void directEditCategory(String categoryName, String groupId, List<String> itemIds) {
        showFirstProgress();
        HashMap<String, String> params = new HashMap<>();
        if(!TextUtils.isEmpty(categoryName)) params.put("name", categoryName);
        if(!TextUtils.isEmpty(groupId)) params.put("groupId", groupId);
        // The ids go as one JSON array string, for example ["a","b"]; an empty or null list sends
        // no itemIds at all.
        if(itemIds != null && itemIds.size() > 0) params.put("itemIds", new Gson().toJson(itemIds));
        networkRequest.get("https://api.store.example/mall_group/edit", params, true, new NetworkCallback() {
            @Override
            protected void onSuccess(Object bean) {
                hideProgress();
                // Success only tells the view; the activity then posts the chosen ids and closes.
                getView().onEditSuccess();
            }

            @Override
            protected void onFail(int code, String message) {
                hideProgress();
                getView().onError(code, message);
            }
        });
    }

    public void requestData(String groupId, String keyword) {
        showFirstProgress();
        HashMap<String, String> params = new HashMap<>();
        if(!TextUtils.isEmpty(groupId)) params.put("groupId", groupId);
        if(!TextUtils.isEmpty(keyword)) params.put("keyword", keyword);
        networkRequest.get("https://api.store.example/mall_group/items", params, true, new NetworkCallback<CategoryGoodsBean>() {
            @Override
            protected void onSuccess(CategoryGoodsBean bean) {
                hideProgress();
                // Here the view is told before wp and isEnd are stored, unlike in requestMoreData.
                // The activity reads isEnd only on a later pull-up, so it sees the new value.
                getView().onLoadSuccess(bean, true);
                wp = bean.getWp();
                isEnd = bean.isIsEnd();
            }

            @Override
            protected void onFail(int code, String message) {
                hideProgress();
                getView().onError(code, message);
            }
        });
    }

    public void requestMoreData(String groupId, String keyword) {
        showProgress();
        HashMap<String, String> params = new HashMap<>();
        if(!TextUtils.isEmpty(groupId)) params.put("groupId", groupId);
        if(!TextUtils.isEmpty(keyword)) params.put("keyword", keyword);
        networkRequest.get("https://api.store.example/mall_group/items", argsAddWp(params), true, new NetworkCallback<CategoryGoodsBean>() {
            @Override
            protected void onSuccess(CategoryGoodsBean bean) {
                wp = bean.getWp();
                isEnd = bean.isIsEnd();
                hideProgress();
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
