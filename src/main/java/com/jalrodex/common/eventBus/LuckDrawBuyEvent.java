/*
 * Has no fields, so the event's type alone is its whole message.
 */
package com.jalrodex.common.eventBus;

/**
 * @desc 幸运大抽奖中点击购买
 */
public class LuckDrawBuyEvent {
    
    public LuckDrawBuyEvent() {
    }
}
