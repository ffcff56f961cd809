/*
 * Event carrying the LoginBean of a successful login, sign-up or shop switch.
 */
package com.jalrodex.common.eventBus;

import com.jalrodex.common.bean.LoginBean;

/**
 * <p/>
 * 登录成功（登录、注册、切换店铺）
 */
public class LoginEvent {
    public LoginBean loginBean;

    public LoginEvent(LoginBean loginBean) {
        this.loginBean = loginBean;
    }
}
