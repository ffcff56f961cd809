/*
 * Holds one image URL in a public field, set by the constructor.
 */
package com.renvatra.flylamp.shopManage.home;

public class SelectdCoverSucEvent {
    public String imgUrl;

    public SelectdCoverSucEvent(String imgUrl) {
        this.imgUrl = imgUrl;
    }
}
