package com.jalrodex.common.widget.androidPicker.common.util;

import android.content.res.Resources;

/**
 * @desc 单位换算
 */
public class ConvertUtils {

    /**
     * dp to pixels on this screen.
     */
    public static int toPx(int dp) {
        return Math.round(dp * Resources.getSystem().getDisplayMetrics().density);
    }
}
