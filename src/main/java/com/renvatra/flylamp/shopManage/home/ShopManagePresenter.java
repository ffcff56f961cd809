/*
 * Sends the three network requests behind the shop screen and reports each outcome to the attached
 * view. Every request shows progress before sending and hides it in both the success and the
 * failure callback, and every failure goes to the view's onError. Changing the logo needs two
 * calls in order: upLoadImg sends the local file and hands back its URL, and the view then passes
 * that URL to requestShopLogo.
 */
package com.renvatra.flylamp.shopManage.home;

import com.jalrodex.common.bean.UploadImageBean;
import com.jalrodex.common.network.NetworkCallback;
import com.jalrodex.common.network.UrlName;
import com.jalrodex.common.presenter.BasePresenter;

import java.io.File;
import java.util.HashMap;

public class ShopManagePresenter extends BasePresenter<IShopManageView> {

    public void requestShopInfo() {
        showProgress();
        networkRequest.get("https://shop.example/mall_shop", null, true, new NetworkCallback<ShopManageBean>() {
            @Override
            protected void onSuccess(ShopManageBean response) {
                hideProgress();
                // isRefresh is always passed as true here.
                getView().onLoadSuccess(response, true);
            }

            @Override
            protected void onFail(int code, String message) {
                hideProgress();
                getView().onError(code, message);
            }
        });

    }

    public void requestShopLogo(String logo) {
        showProgress();
        HashMap<String, String> params = new HashMap<>();
        // The uploaded image's URL is sent as the logo parameter. The response body is ignored,
        // and success is only passed on to the view.
        params.put("logo", logo);
        networkRequest.get("https://shop.example/mall_shop/logo", params, true, new NetworkCallback() {

            @Override
            protected void onSuccess(Object response) {
                hideProgress();
                getView().changeLogoSuc();
            }

            @Override
            protected void onFail(int code, String message) {
                hideProgress();
                getView().onError(code, message);
            }
        });
    }

    /**
     * imgPath is final so the anonymous callback can pass the original local path back along with
     * the returned URL.
     */
    public void upLoadImg(final String imgPath) {
        showProgress();
        networkRequest.postImage(UrlName.UPLOAD_IMAGE, null, new File(imgPath), true, new NetworkCallback<UploadImageBean>() {

            @Override
            protected void onSuccess(UploadImageBean response) {
                hideProgress();
                String imgUrl = response.getUrl();
                getView().onUpLoadImgSuc(imgUrl,imgPath);
            }

            @Override
            protected void onFail(int code, String message) {
                hideProgress();
                getView().onError(code, message);
            }
        });

    }
}
