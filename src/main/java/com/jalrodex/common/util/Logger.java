/*
 * Thin wrappers over android.util.Log that tag messages with "common" unless a tag is given.
 */
package com.jalrodex.common.util;

import android.util.Log;

/**
 * @desc 日志
 */
public class Logger {

    private static final String TAG = "common";

    public static void i(String msg) {
        // String.valueOf turns a null message into "null", since Log rejects a null message.
        Log.i(TAG, String.valueOf(msg));
    }

    public static void i(String tag, String msg) {
        Log.i(tag, String.valueOf(msg));
    }

    public static void d(String msg) {
        Log.d(TAG, String.valueOf(msg));
    }
}
