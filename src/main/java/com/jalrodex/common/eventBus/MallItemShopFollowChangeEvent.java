/*
 * Carries one follow flag; being its own class keeps it apart from the item-level follow event.
 */
package com.jalrodex.common.eventBus;

/**
 * @desc 商品商铺关注/取关状态变化事件
 */
public class MallItemShopFollowChangeEvent {
    
    public boolean isFollowed;
    
    public MallItemShopFollowChangeEvent(boolean isFollowed) {
        this.isFollowed = isFollowed;
    }
}
