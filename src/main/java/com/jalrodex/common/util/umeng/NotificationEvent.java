/*
 * Wraps one UmengMsgCustomBean in a public field so it can be passed on as a single event object.
 */
package com.jalrodex.common.util.umeng;

/**
 * <p/>
 * 收到推送消息
 */
public class NotificationEvent {
    public UmengMsgCustomBean msgCustomBean;

    public NotificationEvent(UmengMsgCustomBean msgCustomBean) {
        this.msgCustomBean = msgCustomBean;
    }
}
