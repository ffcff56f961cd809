/*
 * Stores the application context in a static field and sets up preferences, toasts, URLs and
 * sharing in one call at startup. getAppContext and isDebugMode read that field, so they give null
 * and false until init has run.
 */
package com.jalrodex.common.init;

import android.content.Context;
import android.content.pm.ApplicationInfo;

import com.jalrodex.common.network.UrlName;
import com.jalrodex.common.network.Urls;
import com.jalrodex.common.util.Preferences;
import com.jalrodex.common.util.XMToast;
import com.jalrodex.common.util.thirdpart.ThirdPartUtil;

import java.util.HashMap;

/**
 * @desc 初始化
 */
public class CommonInit {
    
    private static Context appContext;
    
    public static void init(Context context, HashMap<UrlName, String> urls) {
        // The application context is kept instead of the caller's, so this static field does not
        // hold an activity.
        appContext = context.getApplicationContext();
        // 初始化SharedPreferences
        Preferences.init(context);
        // 初始化XMToast
        XMToast.init(context);
        // 初始化URL
        Urls.init(urls);
        // 初始化分享
        ThirdPartUtil.init(appContext);
    }
    
    public static Context getAppContext() {
        return appContext;
    }
    
    public static boolean isDebugMode() {
        // Tests the debuggable flag in the app's application info.
        return appContext != null && (appContext.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }
}
