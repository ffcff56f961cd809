/*
 * Carries no data, so receivers can only tell it by its class.
 */
package com.jalrodex.common.eventBus;

/**
 * @desc 幸运大抽奖中点击中奖时候的确定按钮
 */
public class LuckDrawWinConfirmEvent {
    
    public LuckDrawWinConfirmEvent() {
    }
}
