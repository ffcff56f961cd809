/*
 * Upload reply holding only the stored image's address, with a getter and no setter.
 */
package com.jalrodex.common.bean;

/**
 * @desc 图片上传结果：{"url"}
 */
public class UploadImageBean {

    private String url;

    public String getUrl() {
        return url;
    }
}
