/*
 * One page of an image browser: an image address that is set in the constructor and has no setter.
 */
package com.jalrodex.common.bean;

/**
 * @desc 图文浏览的一页：图片地址
 */
public class BrowserImageTextBean {

    private String url;

    public BrowserImageTextBean(String url) {
        this.url = url;
    }

    public String getUrl() {
        return url;
    }
}
