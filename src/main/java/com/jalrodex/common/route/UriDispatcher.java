/*
 * Turns link strings or Uris into Intents and starts them through a process-wide singleton.
 * dispatch parses the link, getUriIntent builds the intent, and the intent is started only when
 * the package manager resolves at least one activity for it. flylamp webView links are unwrapped
 * to the address in their url parameter, and both these and http/https links open WebViewActivity
 * with the app version appended. Any other scheme becomes an ACTION_VIEW intent, and hosts
 * registered through registerMainActivityTab are rewritten to host "main" with a tab extra. If an
 * activity from this app's own package matches, the intent is pinned to that component.
 */
package com.jalrodex.common.route;

import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.text.TextUtils;

import com.jalrodex.common.activity.WebViewActivity;
import com.jalrodex.common.util.DeviceInfoUtil;
import com.jalrodex.common.util.Logger;

import java.util.HashMap;
import java.util.List;

/**
 * 说明：uri 跳转处理
 */
public class UriDispatcher {
    /**
     * Extra key that carries the tab index for links rewritten to the main host.
     */
    public static final String EXTRA_TAB_ID = "extra_tab_id";

    private static UriDispatcher instance;
    /**
     * Maps a host to a tab index. registerMainActivityTab must run before dispatch for the rewrite
     * to apply.
     */
    private HashMap<String,Integer> host2Tabs = new HashMap<>();

    private UriDispatcher() {
    }

    /**
     * Synchronized so that concurrent first calls create only one instance.
     */
    public static synchronized UriDispatcher getInstance() {
        if (instance == null) {
            instance = new UriDispatcher();
        }
        return instance;
    }


    public void dispatch(Context context, String link) {
        // A null context or empty link is only logged; no exception reaches the caller.
        if (context == null || TextUtils.isEmpty(link)) {
            Logger.d("context or url is illegal");
        } else {
            Uri uri = Uri.parse(link);
            dispatch(context,uri);
        }
    }

    public void dispatch(Context context, Uri uri) {
        if (context == null || uri == null) {
            Logger.d("context or uri is illegal");
        } else {
            Intent intent = getUriIntent(context, uri);
            // MATCH_DEFAULT_ONLY counts only activities that accept the default category. When
            // none resolve, the link is dropped silently instead of letting startActivity throw.
            List<ResolveInfo> list = context.getPackageManager().queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
            if (list!=null&&!list.isEmpty()){
                context.startActivity(intent);
            }
        }
    }

    public Intent getUriIntent(Context context, Uri uri){
        String scheme = uri.getScheme();
        Intent intent = new Intent();
        if ("flylamp".equals(scheme) && "webView".equals(uri.getHost())){
            // Uri.getQueryParameter decodes the url parameter, so the wrapped address can be
            // passed percent-encoded.
            uri = Uri.parse(uri.getQueryParameter("url"));
            uri = uri.buildUpon().appendQueryParameter("versionName", DeviceInfoUtil.getAppVersionName(context)).appendQueryParameter("versionCode", String.valueOf(DeviceInfoUtil.getAppVersionCode(context))).build();
            intent.setClass(context, WebViewActivity.class);
            intent.setData(uri);
            // An Application context has no task of its own, so startActivity from it needs
            // FLAG_ACTIVITY_NEW_TASK.
            if (context instanceof Application) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
        }else if ("http".equals(scheme) || "https".equals(scheme)) {
            uri = uri.buildUpon().appendQueryParameter("versionName", DeviceInfoUtil.getAppVersionName(context)).appendQueryParameter("versionCode", String.valueOf(DeviceInfoUtil.getAppVersionCode(context))).build();
            intent.setClass(context, WebViewActivity.class);
            intent.setData(uri);
            if (context instanceof Application) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
        } else {
            String host = uri.getHost();
            Integer tab = host2Tabs.get(host);
            intent.setAction(Intent.ACTION_VIEW);
            if (tab != null) {
                // For example, after registerMainActivityTab("h", 2), a link to host h becomes a
                // link to host main with EXTRA_TAB_ID 2. authority() replaces the whole authority,
                // including any port.
                uri = uri.buildUpon().authority("main").build();
                intent.putExtra(EXTRA_TAB_ID, tab);
            }
            if (TextUtils.equals("main", uri.getHost())) {
                // setFlags discards earlier flags before SINGLE_TOP is added. Together the two
                // flags reuse an existing main activity and deliver the intent to it rather than
                // stacking a new copy.
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            }
            if (context instanceof Application) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            intent.setData(uri);
        }
        // This also runs for the WebView branches, which already name their class explicitly.
        List<ResolveInfo> list = context.getPackageManager().queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
        if (list!=null&&!list.isEmpty()){
            String packageName = context.getPackageName();
            for (ResolveInfo info : list) {
                if (TextUtils.equals(packageName,info.activityInfo.packageName)){
                    // Clearing the action and naming the component makes the intent explicit, so
                    // the app's own activity opens even when other apps also match; the data is
                    // kept.
                    intent.setAction(null);
                    intent.setComponent(new ComponentName(packageName,info.activityInfo.name));
                    break;
                }
            }
        }

        return intent;
    }

    public void registerMainActivityTab(String host,int tab){
        host2Tabs.put(host,tab);
    }
}
