/*
 * Bundles a selection tip, sku id and amount, all as strings, so any parsing of the amount falls
 * to the receiver.
 */
package com.jalrodex.common.eventBus;

public class MallCartSkuSelectedEvent {
    public String skuSelectedTip;
    public String skuId;
    public String amount;
    
    public MallCartSkuSelectedEvent(String skuSelectedTip, String skuId, String amount) {
        this.skuSelectedTip = skuSelectedTip;
        this.skuId = skuId;
        this.amount = amount;
    }
}
