/*
 * Event object that carries the shop home page's unread count as a public int.
 */
package com.renvatra.flylamp.util.event;

/**
 * <p/>
 * 小店首页未读数
 */
public class ShopHomeUnReadCountEvent {
    public int unReadCount;

    public ShopHomeUnReadCountEvent(int unReadCount) {
        this.unReadCount = unReadCount;
    }
}
