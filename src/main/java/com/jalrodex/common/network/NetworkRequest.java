package com.jalrodex.common.network;

import android.app.Activity;

import com.jalrodex.common.bean.UploadImageBean;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

/**
 * @desc 一个页面（presenter）的网络请求，clear() 取消全部请求
 */
public class NetworkRequest {

    private final List<Call> calls = new ArrayList<>();

    private final List<NetworkCallback> callbacks = new ArrayList<>();

    /**
     * The screen these requests belong to (null once it is detached): results that arrive after it
     * started finishing are dropped.
     */
    private Activity activity;

    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    public void get(String url, Map<String, String> params, boolean showToast, NetworkCallback callback) {
        keep(HttpConnection.getInstance().get(url, params, showToast, callback), callback);
    }

    public void get(UrlName name, Map<String, String> params, boolean showToast, NetworkCallback callback) {
        get(Urls.getUrl(name), params, showToast, callback);
    }

    public void post(UrlName name, Map<String, String> params, boolean showToast, NetworkCallback callback) {
        keep(HttpConnection.getInstance().post(Urls.getUrl(name), params, showToast, callback), callback);
    }

    public void postImage(UrlName name, Map<String, String> params, File file, boolean showToast,
            NetworkCallback<UploadImageBean> callback) {
        keep(HttpConnection.getInstance().postImage(Urls.getUrl(name), params, file, showToast, callback), callback);
    }

    /**
     * Cancels every call made through this request; their results, failures and toasts are
     * dropped, so nothing reaches a screen that has gone.
     */
    public synchronized void clear() {
        for (NetworkCallback callback : callbacks) {
            callback.canceled = true;
        }
        for (Call call : calls) {
            call.cancel();
        }
        callbacks.clear();
        calls.clear();
    }

    private synchronized void keep(Call call, NetworkCallback callback) {
        if (callback != null) {
            callback.activity = activity;
            callbacks.add(callback);
        }
        if (call != null) {
            calls.add(call);
        }
    }
}
