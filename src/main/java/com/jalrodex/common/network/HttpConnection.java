/*
 * Sends HTTP requests through one lazily created instance that wraps an OkHttpClient: GET with
 * query parameters, multipart form POST, and POSTs carrying one or several PNG parts. Each public
 * method validates its inputs first and, on a bad one, reports through the NetworkCallback and
 * returns null without sending anything. Otherwise it builds the request with common fields
 * (device id, plus sign, _platformId and _shopId when set through the setters), enqueues it and
 * returns the Call for cancelling. Results arrive on OkHttp's worker thread through
 * OkHttpCallBack, which sends failures to postOnFail and responses to parse.
 */
package com.jalrodex.common.network;

import android.content.Context;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.jalrodex.common.bean.UploadImageBean;
import com.jalrodex.common.init.CommonInit;
import com.jalrodex.common.util.DeviceInfoUtil;
import com.jalrodex.common.util.Logger;

import java.io.File;
import java.io.IOException;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * @desc 封装okhttp
 */
public class HttpConnection {
    public static final String TAG = HttpConnection.class.getSimpleName();
    
    /**
     * Set on the first getInstance call; that method is synchronized so two threads cannot each
     * create one.
     */
    private static HttpConnection instance;
    
    /**
     * Fetched once in the private constructor and used by every request here; getHttpClient
     * exposes it.
     */
    private OkHttpClient httpClient;
    
    /**
     * Added to each request only when non-empty, and read when the request is built, so a later
     * setSign does not change calls already enqueued.
     */
    private String sign;
    
    /**
     * Sent as _shopId under the same rules as sign.
     */
    private String _shopId;
    
    /**
     * Sent as _platformId under the same rules as sign.
     */
    private String _platformId;
    
    private HttpConnection() {
        httpClient = HttpClient.getInstance().getClient();
    }
    
    public static synchronized HttpConnection getInstance() {
        if (instance == null) {
            instance = new HttpConnection();
        }
        return instance;
    }
    
    /**
     * Adapts OkHttp's Callback to NetworkCallback and carries the showToast flag to each report.
     */
    private class OkHttpCallBack implements Callback {
        
        /**
         * Used when the caller passes null, so onFailure and onResponse can call it without
         * checks; it ignores both results.
         */
        private NetworkCallback callback = new NetworkCallback() {
            @Override
            protected void onSuccess(Object o) {
            
            }
    
            @Override
            protected void onFail(int code, String message) {
            
            }
        }; // 默认不处理
        
        private boolean showToast;
        
        public OkHttpCallBack(NetworkCallback callback, boolean showToast) {
            if (callback != null) {
                this.callback = callback;
            }
            
            this.showToast = showToast;
        }
        
        @Override
        public void onFailure(Call call, IOException e) {
            // OkHttp reports cancellation through onFailure, so the two cases differ only in
            // message; both use code -1.
            if (call.isCanceled()) {
                Logger.i("请求已被取消");
                callback.postOnFail(showToast, CODE_UNKNOWN_ERROR, "请求已被取消");
            } else {
                callback.postOnFail(showToast, CODE_UNKNOWN_ERROR, "网络连接错误");
            }
        }
        
        /**
         * A cancelled call that still gets a response is only closed and logged, and the callback
         * is not called, unlike in onFailure.
         */
        @Override
        public void onResponse(Call call, Response response) throws IOException {
            // Status code and reason are joined without a space, e.g. code: 200OK.
            Logger.i(TAG, "code: " + response.code() + response.message());
            if (call.isCanceled()) {
                // Closing releases the connection, since nothing will read this body.
                response.close();
                Logger.i("请求已被取消");
            } else {
                // On this path the response is handed to parse unclosed, along with showToast.
                callback.parse(response, showToast);
            }
        }
    }
    
    /**
     * Turns params into a query string with the common fields appended, enqueues a GET and returns
     * its Call.
     */
    public Call get(@NonNull String url, Map<String, String> params, boolean showToast, NetworkCallback callback) {
        // A null or empty url is reported with code -1; the callback is used directly here, so it
        // must not be null on this path.
        if (TextUtils.isEmpty(url)) {
            callback.postOnFail(showToast, CODE_UNKNOWN_ERROR, "url == null");
            return null;
        }
        
        // url
        url = generateGetUrl(url, params);
        
        // Request
        Request.Builder builder = new Request.Builder();
        builder.url(url);
        builder.get();
        Request request = builder.build();
        Logger.i(TAG, "url:" + url);
        
        //  new call
        Call call = httpClient.newCall(request);
        // enqueue returns at once; the outcome comes later through OkHttpCallBack.
        call.enqueue(new OkHttpCallBack(callback, showToast));
        return call;
    }
    
    /**
     * Sends params as multipart form fields plus the common ones; unlike get it adds no platform
     * or version fields.
     */
    public Call post(@NonNull String url, Map<String, String> params, boolean showToast, NetworkCallback callback) {
        if (TextUtils.isEmpty(url)) {
            callback.postOnFail(showToast, CODE_UNKNOWN_ERROR, "url == null");
            return null;
        }
        
        // body
        MultipartBody.Builder multiBuilder = generateMultiPartBuilder(params);
        RequestBody body = multiBuilder.build();
        
        // Request
        Request.Builder builder = new Request.Builder();
        builder.url(url);
        builder.post(body);
        Request request = builder.build();
        Logger.i(TAG, "url:" + url);
        
        // new call
        Call call = httpClient.newCall(request);
        call.enqueue(new OkHttpCallBack(callback, showToast));
        return call;
    }
    
    /**
     * Checks url and file in order and stops at the first problem, reporting it with code -1 and
     * sending nothing.
     */
    public Call postImage(@NonNull String url, Map<String, String> params, @NonNull File file, boolean showToast,
            NetworkCallback callback) {
        if (TextUtils.isEmpty(url)) {
            callback.postOnFail(showToast, CODE_UNKNOWN_ERROR, "url == null");
            return null;
        }
        if (file == null) {
            callback.postOnFail(showToast, CODE_UNKNOWN_ERROR, "file == null");
            return null;
        }
        if (!file.exists()) {
            callback.postOnFail(showToast, CODE_UNKNOWN_ERROR, "file not exists");
            return null;
        }
        // File.length() also gives 0 for a missing file, but exists is checked first so each case
        // keeps its own message.
        if (file.length() <= 0) {
            callback.postOnFail(showToast, CODE_UNKNOWN_ERROR, "file length() <= 0");
            return null;
        }
        
        // body
        MultipartBody.Builder multiBuilder = generateMultiPartBuilder(params);
        // The part is always named image.png with type image/png, whatever the file's real name or
        // format.
        multiBuilder.addFormDataPart("image", "image.png", RequestBody.create(MediaType.parse("image/png"), file));
        RequestBody body = multiBuilder.build();
        
        // Request
        Request.Builder builder = new Request.Builder();
        builder.url(url);
        builder.post(body);
        Request request = builder.build();
        Logger.i(TAG, "url:" + url);
        
        // new call
        Call call = httpClient.newCall(request);
        call.enqueue(new OkHttpCallBack(callback, showToast));
        return call;
    }
    
    /**
     * Sends every file as its own part, all under the field name image[], in list order.
     */
    public Call postMultiImage(@NonNull String url, Map<String, String> params, @NonNull List<File> files,
            boolean showToast, NetworkCallback callback) {
        if (TextUtils.isEmpty(url)) {
            callback.postOnFail(showToast, CODE_UNKNOWN_ERROR, "url == null");
            return null;
        }
        if (files == null) {
            callback.postOnFail(showToast, CODE_UNKNOWN_ERROR, "files == null");
            return null;
        }
        if (files.isEmpty()) {
            callback.postOnFail(showToast, CODE_UNKNOWN_ERROR, "files isEmpty");
            return null;
        }
        
        // body
        MultipartBody.Builder multiBuilder = generateMultiPartBuilder(params);
        // Files are checked while parts are added; the first missing or empty one aborts the whole
        // upload, so none are sent.
        for (File file : files) {
            if (!file.exists()) {
                callback.postOnFail(showToast, CODE_UNKNOWN_ERROR, "file not exists");
                return null;
            }
            if (file.length() <= 0) {
                callback.postOnFail(showToast, CODE_UNKNOWN_ERROR, "file length() <= 0");
                return null;
            }
            multiBuilder.addFormDataPart("image[]", "image.png",
                    RequestBody.create(MediaType.parse("image/png"), file));
        }
        RequestBody body = multiBuilder.build();
        
        // Request
        Request.Builder builder = new Request.Builder();
        builder.url(url);
        builder.post(body);
        Request request = builder.build();
        Logger.i(TAG, "url:" + url);
        
        // new call
        Call call = httpClient.newCall(request);
        call.enqueue(new OkHttpCallBack(callback, showToast));
        return call;
    }
    
    /**
     * Same checks and image part as postImage but with no caller params;
     * generateMultiPartBuilder(null) still adds did and any set sign, _platformId and _shopId.
     */
    public Call postImageOnly(@NonNull String url, @NonNull File file, boolean showToast,
            NetworkCallback<? extends UploadImageBean> callback) {
        if (TextUtils.isEmpty(url)) {
            callback.postOnFail(showToast, CODE_UNKNOWN_ERROR, "url == null");
            return null;
        }
        if (file == null) {
            callback.postOnFail(showToast, CODE_UNKNOWN_ERROR, "file == null");
            return null;
        }
        if (!file.exists()) {
            callback.postOnFail(showToast, CODE_UNKNOWN_ERROR, "file not exists");
            return null;
        }
        if (file.length() <= 0) {
            callback.postOnFail(showToast, CODE_UNKNOWN_ERROR, "file length() <= 0");
            return null;
        }
        
        // body
        MultipartBody.Builder multiBuilder = generateMultiPartBuilder(null);
        multiBuilder.addFormDataPart("image", "image.png", RequestBody.create(MediaType.parse("image/png"), file));
        RequestBody body = multiBuilder.build();
        
        // Request
        Request.Builder builder = new Request.Builder();
        builder.url(url);
        builder.post(body);
        Request request = builder.build();
        Logger.i(TAG, "url:" + url);
        
        // new call
        Call call = httpClient.newCall(request);
        call.enqueue(new OkHttpCallBack(callback, showToast));
        return call;
    }
    
    /**
     * Gives callers the same client, with whatever setup it was built with.
     */
    public OkHttpClient getHttpClient() {
        return httpClient;
    }
    
    /**
     * Keeps any query already in url, adds caller params, then the common ones. Example: /item?a=1
     * with {id=5} and sign set gives
     * /item?a=1&id=5&did=<id>&sign=<sign>&platform=android&versionCode=<n>&versionName=<name>. A
     * caller key such as did is not replaced, so both copies are sent.
     */
    private String generateGetUrl(String url, Map<String, String> params) {
        Uri uri = Uri.parse(url);
        Uri.Builder builder = uri.buildUpon();
        
        // 来自参数
        if (params != null) {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                // appendQueryParameter encodes key and value, so characters like & or spaces
                // cannot split the query.
                builder.appendQueryParameter(entry.getKey(), entry.getValue());
            }
        }
        
        // 默认参数
        Context context = CommonInit.getAppContext();
        // Reads the context stored by CommonInit.init, which is null before init has run.
        String deviceId = DeviceInfoUtil.getDeviceId(context);
        builder.appendQueryParameter("did", deviceId);
        
        if (!TextUtils.isEmpty(sign)) {
            builder.appendQueryParameter("sign", sign);
        }
        
        // These three fields are added on GET only; the multipart builder leaves them out.
        builder.appendQueryParameter("platform", "android");
        builder.appendQueryParameter("versionCode",
                String.valueOf(DeviceInfoUtil.getAppVersionCode(CommonInit.getAppContext())));
        builder.appendQueryParameter("versionName", DeviceInfoUtil.getAppVersionName(CommonInit.getAppContext()));
        
        if (!TextUtils.isEmpty(_platformId)) {
            builder.appendQueryParameter("_platformId", _platformId);
        }
        if (!TextUtils.isEmpty(_shopId)) {
            builder.appendQueryParameter("_shopId", _shopId);
        }
        
        return builder.build().toString();
        
    }
    
    /**
     * Returns the builder unbuilt so callers can add file parts after the text fields; FORM makes
     * the body multipart/form-data. Null params yields only the common fields.
     */
    private MultipartBody.Builder generateMultiPartBuilder(Map<String, String> params) {
        MultipartBody.Builder builder = new MultipartBody.Builder();
        builder.setType(MultipartBody.FORM);
        
        // 来自参数
        if (params != null) {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                // 只记录参数名，参数值可能含有密码等敏感信息
                Logger.i(String.format("url form %s", entry.getKey()));
                builder.addFormDataPart(entry.getKey(), entry.getValue());
            }
        }
        
        // 默认参数
        Context context = CommonInit.getAppContext();
        String deviceId = DeviceInfoUtil.getDeviceId(context);
        // did is always added, while sign and the ids are skipped when empty.
        builder.addFormDataPart("did", deviceId);
        
        if (!TextUtils.isEmpty(sign)) {
            builder.addFormDataPart("sign", sign);
        }
        if (!TextUtils.isEmpty(_platformId)) {
            builder.addFormDataPart("_platformId", _platformId);
        }
        if (!TextUtils.isEmpty(_shopId)) {
            builder.addFormDataPart("_shopId", _shopId);
        }
        
        return builder;
    }
    
    public String getSign() {
        return sign;
    }
    
    /**
     * Affects only requests built after this call.
     */
    public void setSign(String sign) {
        this.sign = sign;
    }
    
    public String get_shopId() {
        return _shopId;
    }
    
    public void set_shopId(String _shopId) {
        this._shopId = _shopId;
    }
    
    public String get_platformId() {
        return _platformId;
    }
    
    public void set_platformId(String _platformId) {
        this._platformId = _platformId;
    }
    
    /**
     * The one code this class reports for all its own failures: bad input, cancellation and
     * network errors.
     */
    private static final int CODE_UNKNOWN_ERROR = -1;
}
