/*
 * Reads a device id and the app's own version from the platform, and falls back to defaults when
 * they are missing.
 */
package com.jalrodex.common.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.provider.Settings;
import android.text.TextUtils;

import java.util.UUID;

/**
 * @desc 设备与应用版本信息
 */
public class DeviceInfoUtil {

    private static final String KEY_DEVICE_ID = "device_info_device_id";

    /**
     * ANDROID_ID; a device without one gets a random id kept in Preferences.
     */
    public static String getDeviceId(Context context) {
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        if (TextUtils.isEmpty(id)) {
            // Needs Preferences.init to have run. The stored id keeps the fallback the same across
            // launches; a new UUID is made and saved only when none was stored.
            id = Preferences.getString(KEY_DEVICE_ID);
            if (TextUtils.isEmpty(id)) {
                id = UUID.randomUUID().toString();
                Preferences.putString(KEY_DEVICE_ID, id);
            }
        }
        return id;
    }

    public static String getAppVersionName(Context context) {
        PackageInfo info = getPackageInfo(context);
        return info == null || info.versionName == null ? "" : info.versionName;
    }

    public static int getAppVersionCode(Context context) {
        PackageInfo info = getPackageInfo(context);
        // Returns 0 when the package info cannot be read, which is lower than any positive version
        // code.
        return info == null ? 0 : info.versionCode;
    }

    private static PackageInfo getPackageInfo(Context context) {
        try {
            // Flags of 0 ask only for the basic package info, which includes versionName and
            // versionCode.
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }
}
