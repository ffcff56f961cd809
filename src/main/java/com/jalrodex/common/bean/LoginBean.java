/*
 * Read-only holder for a login or sign-up reply. It has getters only, and each field stays null
 * until the reply fills it. The user's id and sign sit in the nested UserBean.
 */
package com.jalrodex.common.bean;

/**
 * @desc 登录/注册结果：{"user":{"userId","sign"},"link","shopId","platformId"}
 */
public class LoginBean {

    private UserBean user;
    private String link;
    private String shopId;
    private String platformId;

    public UserBean getUser() {
        return user;
    }

    public String getLink() {
        return link;
    }

    public String getShopId() {
        return shopId;
    }

    public String getPlatformId() {
        return platformId;
    }

    /**
     * The user part of the reply. It is null when the reply has no user object.
     */
    public static class UserBean {
        private String userId;
        private String sign;

        public String getUserId() {
            return userId;
        }

        public String getSign() {
            return sign;
        }
    }
}
