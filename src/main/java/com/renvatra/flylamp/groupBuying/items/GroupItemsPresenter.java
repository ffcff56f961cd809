/*
 * Fetches group-buy activities page by page and creates groups, reporting each result to the
 * attached view. loadData requests the first page, adding coordinates and shop id only when
 * present. loadDataMore sends just the cursor, so it depends on a prior loadData having stored wp.
 * Both loads set the end flag and cursor after the view has received the data. createGroup sends
 * an activity id and passes the share result or the failure to the view.
 */
package com.renvatra.flylamp.groupBuying.items;

import android.text.TextUtils;

import com.jalrodex.common.network.NetworkCallback;
import com.jalrodex.common.presenter.BasePresenter;

import java.util.HashMap;
import java.util.Map;

public class GroupItemsPresenter extends BasePresenter<IGroupItemsView> {

    protected void loadData(String latitude,String longitude,String shopId){
        showFirstProgress();
        HashMap<String, String> params = new HashMap<>();
        // Both coordinates are added only when latitude is non-empty; longitude is not checked on
        // its own.
        if(!TextUtils.isEmpty(latitude)){
            params.put("latitude",latitude);
            params.put("longitude",longitude);
        }
        // An empty shopId, as on the very first load, is left out of the request.
        if(!TextUtils.isEmpty(shopId)){
            params.put("shopId",shopId);
        }

        networkRequest.get("https://api.shop.example/mall_pintuan/activities", params,true, new NetworkCallback<GroupItemsBean>() {
            @Override
            protected void onSuccess(GroupItemsBean result) {
                hideProgress();
                getView().onLoadSuccess(result,true);
                // Cursor and end flag are updated after the view has received the first page. An
                // empty body (null result) has nothing more to page.
                isEnd = result == null || result.isIsEnd();
                wp = result == null ? null : result.getWp();
            }

            @Override
            protected void onFail(int code, String message) {
                hideProgress();
                getView().onError(code, message);
            }
        });
    }

    protected void loadDataMore(){
        Map<String,String> params = new HashMap<>();
        // The next page is requested with only the cursor; coordinates and shop id are not sent
        // again.
        params.put("wp",wp);

        networkRequest.get("https://api.shop.example/mall_pintuan/activities", params,true, new NetworkCallback<GroupItemsBean>() {
            @Override
            protected void onSuccess(GroupItemsBean result) {
                // No progress dialog is used for paging; the list's pull-up indicator ends in
                // onLoadSuccess or onError.
                getView().onLoadSuccess(result,false);
                isEnd = result == null || result.isIsEnd();
                wp = result == null ? null : result.getWp();
            }

            @Override
            protected void onFail(int code, String message) {
                getView().onError(code, message);
            }
        });
    }

    protected void createGroup(String activityId){
        // Progress is shown here, and both outcomes hide it.
        showProgress();
        Map<String,String> params = new HashMap<>();
        params.put("activityId",activityId);

        networkRequest.get("https://api.shop.example/mall_pintuan/create_tuan", params,true, new NetworkCallback<GroupCreateResultBean>() {
            @Override
            protected void onSuccess(GroupCreateResultBean result) {
                hideProgress();
                getView().onCreateGroupSuc(result);
            }

            @Override
            protected void onFail(int code, String message) {
                hideProgress();
                getView().onError(code, message);
            }
        });
    }
}
