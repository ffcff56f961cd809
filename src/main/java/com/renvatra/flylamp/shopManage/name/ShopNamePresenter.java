package com.renvatra.flylamp.shopManage.name;

import com.jalrodex.common.network.NetworkCallback;
import com.jalrodex.common.presenter.BasePresenter;

import java.util.HashMap;

public class ShopNamePresenter extends BasePresenter<IShopNameView>{

    //店铺名称修改
    public void requestChangeShopName(String name){

        showProgress();

        HashMap<String,String> param = new HashMap<String,String>();
        param.put("name",name);

        // Sends the new name as the "name" query parameter of a GET. Both outcomes hide the
        // progress shown above. Success passes isRefresh as true.
        networkRequest.get("https://api.example/mall_shop/name", param, true, new NetworkCallback() {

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
