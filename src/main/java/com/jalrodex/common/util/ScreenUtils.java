/*
 * Reads the screen size from a given context's display metrics, and converts dp to pixels with the
 * system density.
 */
package com.jalrodex.common.util;

import android.content.Context;
import android.content.res.Resources;

/**
 * @desc 屏幕尺寸与 dp 换算
 */
public class ScreenUtils {

    private final Context context;

    private ScreenUtils(Context context) {
        this.context = context;
    }

    public static ScreenUtils instance(Context context) {
        return new ScreenUtils(context);
    }

    public int getScreenWidth() {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public int getScreenHeight() {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    public static int dp2px(float dp) {
        // Uses the system resources, so no context is needed. For example, 10 dp at density 2.0
        // gives 20 px, and 1.5 dp at density 1.5 gives 2.25, which rounds to 2.
        return Math.round(dp * Resources.getSystem().getDisplayMetrics().density);
    }
}
