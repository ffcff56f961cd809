package com.jalrodex.common.util;

import android.os.SystemClock;

/**
 * @desc 判断是否为快速重复点击
 */
public class FastClickUtil {

    private static final long MIN_CLICK_DELAY_TIME = 1000;

    private static long lastClickTime;

    /**
     * True when the previous call was less than a second ago (a clock that was reset, as between
     * test runs, counts as long ago).
     */
    public static boolean isFastClick() {
        long now = SystemClock.elapsedRealtime();
        long sinceLast = now - lastClickTime;
        boolean fast = lastClickTime > 0 && sinceLast >= 0 && sinceLast < MIN_CLICK_DELAY_TIME;
        lastClickTime = now;
        return fast;
    }
}
