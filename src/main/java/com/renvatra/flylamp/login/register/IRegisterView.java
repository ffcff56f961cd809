/*
 * Callbacks for finished registration, carrying the login result, and for an avatar upload with
 * its URL and path.
 */
package com.renvatra.flylamp.login.register;

import com.jalrodex.common.bean.LoginBean;
import com.jalrodex.common.ivew.BaseMvpView;

public interface IRegisterView extends BaseMvpView {

    void onRegisterSuc(LoginBean response);
    void onUpLoadImgSuc(String imgUrl, String imagePath);
}
