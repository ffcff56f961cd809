package com.jalrodex.common.util;

import com.jalrodex.common.network.HttpConnection;

/**
 * @desc 当前登录用户：用户 id、sign、店铺与平台，保存在 Preferences 中
 */
public class UserConfig {

    private static final String KEY_USER_ID = "user_config_user_id";
    private static final String KEY_SIGN = "user_config_sign";
    private static final String KEY_SHOP_ID = "user_config_shop_id";
    private static final String KEY_PLATFORM_ID = "user_config_platform_id";

    /**
     * Puts the stored sign, shop and platform back into HttpConnection, so a user who signed in
     * before the app was restarted is still signed in on every request.
     */
    public static void init() {
        HttpConnection connection = HttpConnection.getInstance();
        connection.setSign(getSign());
        connection.set_shopId(Preferences.getString(KEY_SHOP_ID));
        connection.set_platformId(Preferences.getString(KEY_PLATFORM_ID));
    }

    /**
     * "" when no user is signed in.
     */
    public static String getSign() {
        return Preferences.getString(KEY_SIGN);
    }

    public static void setUserInfo(String userId, String sign) {
        Preferences.putString(KEY_USER_ID, userId);
        Preferences.putString(KEY_SIGN, sign);
        init();
    }

    public static void setPlatform(String shopId, String platformId) {
        Preferences.putString(KEY_SHOP_ID, shopId);
        Preferences.putString(KEY_PLATFORM_ID, platformId);
        init();
    }
}
