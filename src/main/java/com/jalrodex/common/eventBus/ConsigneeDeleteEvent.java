/*
 * Holds one consignee id as a public string set by the constructor.
 */
package com.jalrodex.common.eventBus;

/**
 * <p/>
 * 删除收件人信息
 */
public class ConsigneeDeleteEvent {
    public String consigneeId;
    
    public ConsigneeDeleteEvent(String consigneeId) {
        this.consigneeId = consigneeId;
    }
}
