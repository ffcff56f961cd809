/*
 * Carries a chosen shop's id and name in public fields, set once by the constructor.
 */
package com.renvatra.flylamp.util.event;

/**
 * @desc 选择店铺的结果；shopId 为空表示清除所选店铺
 */
public class ChooseShopEvent {

    public String shopId;
    public String name;

    public ChooseShopEvent(String shopId, String name) {
        this.shopId = shopId;
        this.name = name;
    }
}
