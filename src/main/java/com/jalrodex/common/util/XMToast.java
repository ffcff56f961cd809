/*
 * Shows toasts with the application context saved by init, so callers need no context; init must
 * run first.
 */
package com.jalrodex.common.util;

import android.content.Context;
import android.widget.Toast;

/**
 * @desc Toast 工具，使用 Application 的 Context
 */
public class XMToast {

    private static Context appContext;

    public static void init(Context context) {
        appContext = context.getApplicationContext();
    }

    public static Toast makeText(String text, int duration) {
        // Toast.makeText needs a thread with a Looper; NetworkCallback posts to the main thread
        // before calling showShortToast.
        return Toast.makeText(appContext, text, duration);
    }

    public static void showShortToast(String text) {
        makeText(text, Toast.LENGTH_SHORT).show();
    }
}
