package com.jalrodex.common.network;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.jalrodex.common.util.XMToast;

import java.io.IOException;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.lang.reflect.TypeVariable;

import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * @desc 网络请求回调：解析 {"code","msg","data"}，在主线程回调
 * <p>
 * code 0 is success and data is read with Gson into T, the type argument of the subclass (Object
 * when the subclass is raw). Any other code is a failure with msg. Both run on the main thread.
 */
public abstract class NetworkCallback<T> {

    public static final int CODE_SUCCESS = 0;

    private static final int CODE_LOCAL_ERROR = -1;

    private static final Gson GSON = new Gson();

    /**
     * Set by NetworkRequest.clear(): from then on nothing is delivered, not even a toast.
     */
    volatile boolean canceled;

    /**
     * The screen that made the request (set by NetworkRequest); once it is finishing nothing more
     * reaches it.
     */
    volatile Activity activity;

    protected abstract void onSuccess(T data);

    protected abstract void onFail(int code, String message);

    /**
     * Called on OkHttp's worker thread with the server's response.
     */
    void parse(Response response, boolean showToast) throws IOException {
        ResponseBody body = response.body();
        String text = body == null ? null : body.string();
        if (!response.isSuccessful()) {
            postOnFail(showToast, response.code(), "网络连接错误");
            return;
        }
        final T data;
        try {
            JsonObject json = new JsonParser().parse(text).getAsJsonObject();
            int code = json.get("code").getAsInt();
            JsonElement msg = json.get("msg");
            if (code != CODE_SUCCESS) {
                postOnFail(showToast, code, msg == null || msg.isJsonNull() ? "" : msg.getAsString());
                return;
            }
            JsonElement element = json.get("data");
            data = element == null || element.isJsonNull() ? null : GSON.<T>fromJson(element, getDataType());
        } catch (RuntimeException e) {
            postOnFail(showToast, CODE_LOCAL_ERROR, "数据解析错误");
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (!isDropped()) {
                    onSuccess(data);
                }
            }
        });
    }

    /**
     * May be called from any thread; the failure is toasted (when showToast) and reported on the
     * main thread.
     */
    void postOnFail(final boolean showToast, final int code, final String message) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (isDropped()) {
                    return;
                }
                if (showToast && !TextUtils.isEmpty(message)) {
                    XMToast.showShortToast(message);
                }
                onFail(code, message);
            }
        });
    }

    private boolean isDropped() {
        Activity screen = activity;
        return canceled || screen != null && screen.isFinishing();
    }

    private Type getDataType() {
        Type type = getClass().getGenericSuperclass();
        if (type instanceof ParameterizedType) {
            Type argument = ((ParameterizedType) type).getActualTypeArguments()[0];
            if (!(argument instanceof TypeVariable)) {
                return argument;
            }
        }
        return Object.class;
    }
}
