package com.jalrodex.common;

import com.jalrodex.common.application.BaseApplication;
import com.jalrodex.common.network.HttpClient;
import com.jalrodex.common.network.UrlName;

import java.util.HashMap;

import static org.robolectric.Shadows.shadowOf;

/** Starts like the app (BaseApplication runs CommonInit) with the library's endpoints. */
public class LibraryApp extends BaseApplication {
    @Override
    protected HashMap<UrlName, String> getUrls() {
        HashMap<UrlName, String> urls = new HashMap<>();
        urls.put(UrlName.CITY_LIST, "https://api.mall.example/utils_region");
        urls.put(UrlName.CHECK_UPDATE_APP, "https://api.mall.example/version");
        return urls;
    }

    /** Idles the main looper until no request is running and its result has been delivered. */
    public static void awaitRequests() {
        shopserver.Standin.await(() -> HttpClient.getInstance().getClient().dispatcher().runningCallsCount() == 0);
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }
}
