/*
 * Has no fields or logic; only its type signals the outcome.
 */
package com.jalrodex.common.eventBus;

/**
 * @desc 兑换成功
 */
public class PointsExchangeSucEvent {
    
    public PointsExchangeSucEvent() {
    }
}
