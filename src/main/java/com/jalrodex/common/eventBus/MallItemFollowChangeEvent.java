/*
 * Carries one flag giving the item's follow state after a follow or unfollow.
 */
package com.jalrodex.common.eventBus;

/**
 * @desc 商品关注/取关状态变化事件
 */
public class MallItemFollowChangeEvent {
    
    public boolean isFollowed;
    
    public MallItemFollowChangeEvent(boolean isFollowed) {
        this.isFollowed = isFollowed;
    }
}
