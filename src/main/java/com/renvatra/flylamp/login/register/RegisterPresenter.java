/*
 * Backs the final registration screen. upLoadImg posts a local image file and hands back its
 * server URL, and register sends profile fields with the verification code and gets a LoginBean
 * back. Both methods show progress before the request and hide it in each callback before
 * notifying IRegisterView, so success and failure both end with the indicator hidden.
 */
package com.renvatra.flylamp.login.register;

import com.jalrodex.common.bean.LoginBean;
import com.jalrodex.common.bean.UploadImageBean;
import com.jalrodex.common.network.NetworkCallback;
import com.jalrodex.common.network.UrlName;
import com.jalrodex.common.presenter.BasePresenter;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

public class RegisterPresenter extends BasePresenter<IRegisterView> {

    /**
     * 上传头像图片
     */
    void upLoadImg(String imgPath) {
        showProgress();
        // Only the file is posted; no extra parameters are passed.
        networkRequest.postImage(UrlName.UPLOAD_IMAGE, null, new File(imgPath), true, new NetworkCallback<UploadImageBean>() {
            @Override
            protected void onSuccess(UploadImageBean response) {
                hideProgress();
                String imgUrl = response.getUrl();
                // The view receives the server URL and the original local path together.
                getView().onUpLoadImgSuc(imgUrl, imgPath);
            }

            @Override
            protected void onFail(int code, String message) {
                hideProgress();
                getView().onError(code, message);
            }
        });
    }

    /**
     * @param phone    手机号
     * @param avater   头像
     * @param name     昵称
     * @param gender   性别
     * @param validate 验证码
     * @desc 注册接口
     */
    void register(String phone, String avater, String name, String gender, String validate) {
        Map<String, String> params = new HashMap<>();
        params.put("phone", phone);
        // The avater argument is sent under the key avatar, and validate is sent under code.
        // Unlike RegisterCodePresenter, no countryCode or type is included.
        params.put("avatar", avater);
        params.put("name", name);
        params.put("gender", gender);
        params.put("code", validate);
        showProgress();
        networkRequest.get("https://api.shop.example/user_user/register", params, true, new NetworkCallback<LoginBean>() {
            @Override
            protected void onSuccess(LoginBean response) {
                hideProgress();
                // On success the view gets the whole LoginBean returned by the register request.
                getView().onRegisterSuc(response);
            }

            @Override
            protected void onFail(int code, String msg) {
                hideProgress();
                getView().onError(code, msg);
            }
        });
    }
}
