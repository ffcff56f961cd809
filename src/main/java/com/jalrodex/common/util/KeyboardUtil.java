/*
 * Hides the soft keyboard for the window that a given view belongs to.
 */
package com.jalrodex.common.util;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/**
 * @desc 软键盘
 */
public class KeyboardUtil {

    public static void hide(View focused) {
        // A null view is ignored, as is a missing input method service.
        if (focused == null) {
            return;
        }
        InputMethodManager imm = (InputMethodManager) focused.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(focused.getWindowToken(), 0);
        }
    }
}
