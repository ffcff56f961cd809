/*
 * Carries a shipping choice as four strings: its id, content text, fee and order info; the fee
 * stays text, so the receiver parses it if needed.
 */
package com.jalrodex.common.eventBus;

/**
 * <p/>
 * 选择配送方式
 */
public class OrderConfirmSelectShippingEvent {
    public String shippingId;
    public String content;
    public String fee;
    public String orderInfoBeanGson;
    
    public OrderConfirmSelectShippingEvent(String shippingId, String content, String fee, String orderInfoBeanGson) {
        this.shippingId = shippingId;
        this.content = content;
        this.fee = fee;
        this.orderInfoBeanGson = orderInfoBeanGson;
    }
}
