package com.jalrodex.common.network;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * @desc 全局唯一的 OkHttpClient
 */
public class HttpClient {

    /**
     * Java system property naming a server (e.g. "http://127.0.0.1:8080"). When it is set, every
     * request goes to that server, keeping its path and query.
     */
    public static final String SERVER_PROPERTY = "flylamp.server";

    private static HttpClient instance;

    private final OkHttpClient client;

    private HttpClient() {
        client = new OkHttpClient.Builder()
                .connectTimeout(15, TimeUnit.SECONDS)
                .readTimeout(30, TimeUnit.SECONDS)
                .writeTimeout(30, TimeUnit.SECONDS)
                .addInterceptor(new Interceptor() {
                    @Override
                    public Response intercept(Chain chain) throws IOException {
                        Request request = chain.request();
                        // Read on every request, so the setting may change while the app runs.
                        String server = System.getProperty(SERVER_PROPERTY);
                        HttpUrl target = server == null || server.isEmpty() ? null : HttpUrl.parse(server);
                        if (target != null) {
                            HttpUrl url = request.url().newBuilder()
                                    .scheme(target.scheme())
                                    .host(target.host())
                                    .port(target.port())
                                    .build();
                            request = request.newBuilder().url(url).build();
                        }
                        return chain.proceed(request);
                    }
                })
                .build();
    }

    public static synchronized HttpClient getInstance() {
        if (instance == null) {
            instance = new HttpClient();
        }
        return instance;
    }

    public OkHttpClient getClient() {
        return client;
    }
}
