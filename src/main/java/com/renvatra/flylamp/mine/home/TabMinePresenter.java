/*
 * Runs the profile tab's network calls: loading the profile, saving a gender code and uploading a
 * new avatar image. Each call shows progress, hides it on success or failure, and reports to the
 * ITabMineView through onLoadSuccess, onChangeGenderSuc, onUpLoadImgSuc or onError.
 */
package com.renvatra.flylamp.mine.home;

import com.jalrodex.common.bean.UploadImageBean;
import com.jalrodex.common.network.NetworkCallback;
import com.jalrodex.common.network.UrlName;
import com.jalrodex.common.presenter.BasePresenter;

import java.io.File;
import java.util.HashMap;

public class TabMinePresenter extends BasePresenter<ITabMineView> {

    protected void loadData() {
        showProgress();
        networkRequest.get(UrlName.ME, null, true, new NetworkCallback<TabMineBean>() {
            @Override
            protected void onSuccess(TabMineBean response) {
                // Reported with isRefresh true, as the fragment replaces every shown field from
                // this one response.
                getView().onLoadSuccess(response, true);
                hideProgress();
            }

            @Override
            protected void onFail(int code, String message) {
                getView().onError(code, message);
                hideProgress();
            }
        });
    }

    protected void changeGender(final String gender) {
        showProgress();
        HashMap<String, String> params = new HashMap<>();
        params.put("gender", gender);
        networkRequest.get(UrlName.ME_CHANGE_GENDER, params, false, new NetworkCallback<Object>() {
            @Override
            public void onSuccess(Object response) {
                hideProgress();
                // Reports the gender that was requested, not one read from the response, which is
                // an untyped Object.
                getView().onChangeGenderSuc(gender);
            }

            @Override
            public void onFail(int code, String message) {
                hideProgress();
                getView().onError(code, message);
            }
        });
    }

    /**
     * 修改头像
     */
    public void upLoadImg(final String imgPath) {
        showProgress();

        // Sends the picked file from its local path with no extra params.
        networkRequest.postImage(UrlName.ME_CHANGE_AVATAR, null, new File(imgPath), true, new NetworkCallback<UploadImageBean>() {
            @Override
            protected void onSuccess(UploadImageBean response) {
                hideProgress();
                String imgUrl = response.getUrl();
                // Passes both the server URL and the local path; the fragment displays the local
                // one.
                getView().onUpLoadImgSuc(imgUrl, imgPath);
            }

            @Override
            protected void onFail(int code, String message) {
                hideProgress();
                getView().onError(code, message);
            }
        });
    }
}
