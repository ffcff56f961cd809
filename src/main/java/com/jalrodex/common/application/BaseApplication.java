package com.jalrodex.common.application;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.os.Process;

import com.jalrodex.common.init.CommonInit;
import com.jalrodex.common.network.UrlName;

import java.util.HashMap;
import java.util.List;

/**
 * @desc 应用基类：初始化公共库
 */
public abstract class BaseApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        CommonInit.init(this, getUrls());
    }

    /**
     * The endpoint of each UrlName the app uses.
     */
    protected abstract HashMap<UrlName, String> getUrls();

    /**
     * True in the app's own process (named after the package), false in its other processes.
     */
    protected boolean inMainProcess() {
        ActivityManager am = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> processes = am == null ? null : am.getRunningAppProcesses();
        if (processes != null) {
            int pid = Process.myPid();
            for (ActivityManager.RunningAppProcessInfo info : processes) {
                if (info.pid == pid) {
                    return getPackageName().equals(info.processName);
                }
            }
        }
        return true;
    }
}
