/*
 * Asks the server whether a newer app version exists and, if it does, shows a dialog that offers
 * to open the download link. checkUpdateApp sends a GET through NetworkRequest, which parses the
 * response's data into VersionBean and calls back on the main thread. onSuccess compares
 * versionCode with the installed one from DeviceInfoUtil, and calls showUpdateDialog only when the
 * server's code is higher.
 */
package com.jalrodex.common.util;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;

import com.jalrodex.common.network.NetworkCallback;
import com.jalrodex.common.network.NetworkRequest;
import com.jalrodex.common.network.UrlName;
import com.jalrodex.common.widget.CommonAlertDialog;

/**
 * @desc 检查版本更新：服务端版本比本机新时提示下载
 */
public class CheckUpdateAppUtil {

    /**
     * Asks the server for the current version; only a versionCode above the app's own offers the
     * update. Nothing shows otherwise, nor on a failure.
     */
    public static void checkUpdateApp(final Activity activity) {
        NetworkRequest networkRequest = new NetworkRequest();
        // Binding the activity lets the callback drop the result once the activity is finishing,
        // so no dialog is built on a closing screen.
        networkRequest.setActivity(activity);
        networkRequest.get(UrlName.CHECK_UPDATE_APP, null, false, new NetworkCallback<VersionBean>() {
            @Override
            protected void onSuccess(VersionBean version) {
                // Equal codes count as up to date: a server version of 12 against an installed 12
                // shows nothing, while 13 shows the dialog. A null data field also ends here.
                if (version == null || version.versionCode <= DeviceInfoUtil.getAppVersionCode(activity)) {
                    return;
                }
                showUpdateDialog(activity, version);
            }

            @Override
            protected void onFail(int code, String message) {
                Logger.i("check update: " + code + " " + message);
            }
        });
    }

    private static void showUpdateDialog(final Activity activity, final VersionBean version) {
        final CommonAlertDialog dialog = new CommonAlertDialog(activity);
        // When versionName is missing, the title shows only the prefix.
        dialog.setTitle("发现新版本 " + (version.versionName == null ? "" : version.versionName));
        dialog.setMessage(TextUtils.isEmpty(version.desc) ? "是否下载新版本？" : version.desc);
        dialog.setNegativeButton("以后再说", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.setPositiveButton("立即更新", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // An empty url just closes the dialog without opening anything.
                if (!TextUtils.isEmpty(version.url)) {
                    activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(version.url)));
                }
            }
        });
    }

    /**
     * The server's current version: versionCode, versionName, url (the download link), desc.
     */
    public static class VersionBean {
        public int versionCode;
        public String versionName;
        public String url;
        public String desc;
    }
}
