/*
 * Carries a chosen account's method, holder name and account number as public strings, all set by
 * the constructor.
 */
package com.jalrodex.common.eventBus;

/**
 * <p/>
 * 我的资产选择了钱包账户
 */
public class AssetsSelectAccountEvent {
    public String method; // 支付宝和微信方式
    public String name; // 账号姓名
    public String account; // 账号
    
    public AssetsSelectAccountEvent(String method, String name, String account) {
        this.method = method;
        this.name = name;
        this.account = account;
    }
}
