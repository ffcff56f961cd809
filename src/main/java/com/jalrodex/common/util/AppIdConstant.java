package com.jalrodex.common.util;

/**
 * @desc 第三方应用 id，由 Application 设置
 */
public class AppIdConstant {

    public static String WX_APP_ID = "";
}
