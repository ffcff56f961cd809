package com.renvatra.flylamp.shopManage.info;

import com.jalrodex.common.network.NetworkCallback;
import com.jalrodex.common.presenter.BasePresenter;

import java.util.HashMap;

public class ShopInfoPresenter extends BasePresenter<IShopInfoView> {

    //店铺简介修改
    public void requestShopDesc(String desc){

        showProgress();

        HashMap<String,String> param = new HashMap<String,String>();
        param.put("desc",desc);

        // Sends the description as the "desc" query parameter of a GET. Both outcomes hide the
        // progress shown above. Success passes isRefresh as true.
        networkRequest.get("https://api.example/mall_shop/desc", param, true, new NetworkCallback() {

            @Override
            protected void onSuccess(Object data) {
                hideProgress();
                getView().onLoadSuccess(data, true);
            }

            @Override
            protected void onFail(int code, String msg) {
                hideProgress();
                getView().onError(code, msg);
            }
        });
    }
}
