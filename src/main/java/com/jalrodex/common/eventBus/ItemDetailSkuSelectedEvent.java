/*
 * Carries a single tip string about the current sku selection, passed in through the constructor.
 */
package com.jalrodex.common.eventBus;

/**
 * @desc 商品详情中sku选中状态变化事件
 */
public class ItemDetailSkuSelectedEvent {
    
    public String skuSelectedTip;
    
    public ItemDetailSkuSelectedEvent(String skuSelectedTip) {
        this.skuSelectedTip = skuSelectedTip;
    }
}
