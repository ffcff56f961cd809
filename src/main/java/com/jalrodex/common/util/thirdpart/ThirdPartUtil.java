package com.jalrodex.common.util.thirdpart;

import android.content.Context;

import com.jalrodex.common.util.AppIdConstant;
import com.jalrodex.common.util.Logger;

/**
 * @desc 第三方分享初始化
 */
public class ThirdPartUtil {

    /**
     * No share SDK is part of this build, so nothing is registered with a third party; the call
     * only logs the app id it would use.
     */
    public static void init(Context context) {
        Logger.i("ThirdPartUtil", "init " + context.getPackageName() + " wx app id: " + AppIdConstant.WX_APP_ID);
    }
}
