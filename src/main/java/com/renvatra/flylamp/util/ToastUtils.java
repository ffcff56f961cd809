/*
 * Forwards the text to XMToast as a short toast and adds nothing else.
 */
package com.renvatra.flylamp.util;

import com.jalrodex.common.util.XMToast;

/**
 * 短提示
 */
public class ToastUtils {

    public static void show(String text) {
        XMToast.showShortToast(text);
    }
}
