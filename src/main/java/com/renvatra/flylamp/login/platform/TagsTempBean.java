/*
 * Wraps one tagId, and the constructor is the only way to set it.
 */
package com.renvatra.flylamp.login.platform;

/**
 * @desc 提交的已选标签，Gson 序列化为 {"tagId"}
 */
public class TagsTempBean {

    private String tagId;

    public TagsTempBean(String tagId) {
        this.tagId = tagId;
    }
}
