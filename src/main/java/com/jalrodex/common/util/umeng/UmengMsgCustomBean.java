package com.jalrodex.common.util.umeng;

/**
 * <p/>
 * 推送消息 custom 字段：{"link":"flylamp://..."}
 */
public class UmengMsgCustomBean {
    private String link;

    public String getLink() {
        return link;
    }
}
