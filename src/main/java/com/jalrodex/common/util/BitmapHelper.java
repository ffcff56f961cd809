package com.jalrodex.common.util;

import android.graphics.Bitmap;

/**
 * @desc 图片缩放
 */
public class BitmapHelper {

    /**
     * Scales the bitmap to fit within width x height, keeping its aspect ratio; null stays null.
     */
    public static Bitmap compressBitmap(Bitmap bitmap, int width, int height) {
        if (bitmap == null) {
            return null;
        }
        float scale = Math.min((float) width / bitmap.getWidth(), (float) height / bitmap.getHeight());
        int w = Math.max(1, Math.round(bitmap.getWidth() * scale));
        int h = Math.max(1, Math.round(bitmap.getHeight() * scale));
        return Bitmap.createScaledBitmap(bitmap, w, h, true);
    }
}
