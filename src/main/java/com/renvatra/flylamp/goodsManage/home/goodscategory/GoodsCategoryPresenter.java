/*
 * Loads the goods category list with one GET that has no parameters. On success it passes the bean
 * to the view as a refresh; on failure it passes the code and message to onError. Progress is
 * shown before the call and hidden in both callbacks.
 */
package com.renvatra.flylamp.goodsManage.home.goodscategory;

import com.jalrodex.common.network.NetworkCallback;
import com.jalrodex.common.presenter.BasePresenter;

public class GoodsCategoryPresenter extends BasePresenter<IGoodsCategoryView> {


    public void requestData() {
        showFirstProgress();
        networkRequest.get("https://api.vendor.example/mall_group/list", null, true, new NetworkCallback<GoodsCategoryBean>() {
            @Override
            protected void onSuccess(GoodsCategoryBean response) {
                hideProgress();
                getView().onLoadSuccess(response, true);
            }

            @Override
            protected void onFail(int code, String message) {
                hideProgress();
                getView().onError(code, message);
            }
        });
    }
}
