package com.jalrodex.common.eventBus;

/**
 * <p/>
 * 订单状态改变（取消、删除、确认收货）
 */
public class OrderChangedEvent {

}
