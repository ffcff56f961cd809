/*
 * Carries the chosen card's id and display name as two public strings set by the constructor.
 */
package com.jalrodex.common.eventBus;

/**
 * <p/>
 * 选择优惠券
 */
public class OrderConfirmSelectCardEvent {
    public String cardId;
    public String cardName;
    
    public OrderConfirmSelectCardEvent(String cardId, String cardName) {
        this.cardId = cardId;
        this.cardName = cardName;
    }
}
