/*
 * Loads the interest tag list and submits the chosen tags, both as GET requests, with a progress
 * indicator around each call. Success and failure are forwarded to the ITagsView.
 */
package com.renvatra.flylamp.login.platform;

import com.google.gson.Gson;
import com.jalrodex.common.network.NetworkCallback;
import com.jalrodex.common.presenter.BasePresenter;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TagsPresenter extends BasePresenter<ITagsView> {

    protected void loadData() {
        showProgress();
        // No query parameters are sent for the list.
        networkRequest.get("https://api.example/user_interest_tag_list", null, true, new NetworkCallback<TagsBean>() {
            @Override
            protected void onSuccess(TagsBean result) {
                hideProgress();
                getView().onLoadSuccess(result,true);
            }

            @Override
            protected void onFail(int code, String message) {
                hideProgress();
                getView().onError(code, message);
            }
        });
    }

    protected void selectTags(List<TagsTempBean> tags) {
        showProgress();
        Map<String, String> params = new HashMap<>();
        // The whole list goes out as one JSON string in the tags parameter; an empty list is sent
        // as well.
        params.put("tags", new Gson().toJson(tags));
        networkRequest.get("https://api.example/user_interest_tag_select", params, true, new NetworkCallback<TagsBean>() {
            @Override
            protected void onSuccess(TagsBean result) {
                // The returned TagsBean is not used; only success is reported.
                hideProgress();
                getView().onSelectTagSuc();
            }

            @Override
            protected void onFail(int code, String message) {
                hideProgress();
                getView().onError(code, message);
            }
        });
    }
}
