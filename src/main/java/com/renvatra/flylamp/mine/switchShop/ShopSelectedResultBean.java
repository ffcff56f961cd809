/*
 * Holds the session returned after a shop is chosen: user id, sign, shop id and platform id. The
 * fields are only read through getters, and nothing in the class assigns them.
 */
package com.renvatra.flylamp.mine.switchShop;

/**
 * @desc 选择店铺的结果：{"userId","sign","shopId","platformId"}
 */
public class ShopSelectedResultBean {

    private String userId;
    private String sign;
    private String shopId;
    private String platformId;

    public String getUserId() {
        return userId;
    }

    public String getSign() {
        return sign;
    }

    public String getShopId() {
        return shopId;
    }

    public String getPlatformId() {
        return platformId;
    }
}
