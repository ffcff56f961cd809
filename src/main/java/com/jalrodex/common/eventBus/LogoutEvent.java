package com.jalrodex.common.eventBus;

/**
 * <p/>
 * 退出登录
 */
public class LogoutEvent {

}
