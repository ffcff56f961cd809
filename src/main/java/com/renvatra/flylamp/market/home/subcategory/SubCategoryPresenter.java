/*
 * Loads one category's items page by page. requestItems fetches the first page with the first-load
 * progress and delivers it as a refresh. requestItemsMore fetches the next page with the regular
 * progress and delivers it for appending. Each success stores the response's wp and end flag after
 * the view has handled it. requestItemsMore passes its parameters through argsAddWp, and the
 * fragment checks isEnd before calling it, so requestItems must have succeeded first.
 */
package com.renvatra.flylamp.market.home.subcategory;

import android.text.TextUtils;

import com.jalrodex.common.network.NetworkCallback;
import com.jalrodex.common.presenter.BasePresenter;

import java.util.HashMap;

public class SubCategoryPresenter extends BasePresenter<ISubCategoryView> {

  public void requestItems(String categoryId , String general , String key) {
    // Null or empty arguments are left out of the query; for example, a null general sends only
    // categoryId.
    HashMap<String, String> params = new HashMap<>();
        if (!TextUtils.isEmpty(categoryId)) {
           params.put("categoryId",categoryId);
        }
    if (!TextUtils.isEmpty(general)) {
      params.put("general",general);
    }
    if (!TextUtils.isEmpty(key)) {
      params.put("key",key);
    }
    showFirstProgress();
    // Failures reach onError without changing the stored wp or end flag.
    networkRequest.get(
        "https://api.example/mall_marketing",
        params, true,
        new NetworkCallback<SubCategoryBean>() {
          @Override
          protected void onSuccess(SubCategoryBean result) {
            getView().onLoadSuccess(result, true);
            wp = result.getWp();
            isEnd = result.isEnd();
            hideProgress();
          }

          @Override
          protected void onFail(int errCode, String errMsg) {
            getView().onError(errCode, errMsg);
            hideProgress();
          }
        });
  }

  public void requestItemsMore(String categoryId , String general , String key) {
    HashMap<String, String> params = new HashMap<>();
    if (!TextUtils.isEmpty(categoryId)) {
      params.put("categoryId",categoryId);
    }
    if (!TextUtils.isEmpty(general)) {
      params.put("general",general);
    }
    if (!TextUtils.isEmpty(key)) {
      params.put("key",key);
    }
    showProgress();
    networkRequest.get(
        "https://api.example/mall_marketing",
        argsAddWp(params), true,
        new NetworkCallback<SubCategoryBean>() {
          @Override
          protected void onSuccess(SubCategoryBean result) {
            getView().onLoadSuccess(result, false);
            wp = result.getWp();
            isEnd = result.isEnd();
            hideProgress();
          }

          @Override
          protected void onFail(int errCode, String errMsg) {
            getView().onError(errCode, errMsg);
            hideProgress();
          }
        });
  }
}
