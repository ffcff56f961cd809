package com.jalrodex.common.util;

import android.app.Activity;
import android.content.Intent;

import com.jalrodex.common.activity.PhotoPickerActivity;

/**
 * @desc 选择图片
 */
public class FlowLayoutImageUtil {

    /**
     * Opens the photo picker; the chosen paths come back to the activity's onActivityResult under
     * requestCode, in "extra_result".
     */
    public static void selectImage(Activity activity, int maxNum, int requestCode, boolean crop) {
        Intent intent = new Intent(activity, PhotoPickerActivity.class);
        intent.putExtra(PhotoPickerActivity.EXTRA_MAX_NUM, maxNum);
        intent.putExtra(PhotoPickerActivity.EXTRA_IS_CROP, crop);
        activity.startActivityForResult(intent, requestCode);
    }
}
