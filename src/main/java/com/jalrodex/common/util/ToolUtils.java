/*
 * Asks ActivityManager how much memory the device has free.
 */
package com.jalrodex.common.util;

import android.app.ActivityManager;
import android.content.Context;

/**
 * @desc 工具方法
 */
public class ToolUtils {

    /**
     * Available memory of the device, in bytes.
     */
    public static long getAvailMemory(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
        // getMemoryInfo fills the object passed to it rather than returning a value.
        am.getMemoryInfo(info);
        return info.availMem;
    }
}
