/*
 * Loads the new-media list from the media endpoint page by page and reports each result to
 * INewMediaView. requestMediaList fetches the first page while showing first-load progress, and
 * tells the view to replace its data. requestMediaListMore sends the wp value saved from the
 * previous response and tells the view to append. Both methods store isEnd and wp from each
 * successful response, which the fragment's pull-up logic and the next more-request read.
 */
package com.renvatra.flylamp.newmedia.home;

import android.text.TextUtils;

import com.jalrodex.common.network.NetworkCallback;
import com.jalrodex.common.presenter.BasePresenter;

import java.util.HashMap;
import java.util.Map;

public class NewMediaPresenter extends BasePresenter<INewMediaView> {
    public void requestMediaList(String tagId) {
        showFirstProgress();
        Map<String, String> params = new HashMap<>();
        // An empty or null tagId is left out, which asks for the unfiltered list.
        if (!TextUtils.isEmpty(tagId)) {
            params.put("tagId", tagId);
        }
        networkRequest.get("https://media-api.example/media/list", params, true, new NetworkCallback<NewMediaBean>() {
            @Override
            protected void onSuccess(NewMediaBean bean) {
                hideProgress();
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

    public void requestMediaListMore(String tagId) {
        HashMap<String, String> params = new HashMap<>();
        // Sends the wp value from the previous successful response, so this call depends on an
        // earlier load having completed.
        params.put("wp", wp);
        if (!TextUtils.isEmpty(tagId)) {
            params.put("tagId", tagId);
        }
        networkRequest.get("https://media-api.example/media/list", params, true, new NetworkCallback<NewMediaBean>() {
            @Override
            protected void onSuccess(NewMediaBean bean) {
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
}
