/*
 * Static shortcut that hands a context and a link to the shared UriDispatcher instance, which does
 * the navigation.
 */
package com.jalrodex.common.util;

import android.content.Context;

import com.jalrodex.common.route.UriDispatcher;

/**
 * @desc 按链接跳转页面
 */
public class UriDispatcherUtil {

    public static void jump(Context context, String link) {
        UriDispatcher.getInstance().dispatch(context, link);
    }
}
