package com.jalrodex.common.eventBus;

/**
 * <p/>
 * 我的资产 选择钱包账户界面点击编辑账号调用
 */
public class AssetsEditAccountEvent {

}
