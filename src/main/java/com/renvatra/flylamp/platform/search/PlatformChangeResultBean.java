package com.renvatra.flylamp.platform.search;

/**
 * Answer of user_user/select_platform: the session of the chosen platform.
 */
public class PlatformChangeResultBean {

    private String userId;
    private String sign;
    private String platformId;

    public String getUserId() {
        return userId;
    }

    public String getSign() {
        return sign;
    }

    public String getPlatformId() {
        return platformId;
    }
}
