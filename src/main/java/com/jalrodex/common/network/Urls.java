package com.jalrodex.common.network;

import java.util.HashMap;

/**
 * @desc UrlName 与接口地址的对应表，由 CommonInit 传入
 */
public class Urls {

    private static final HashMap<UrlName, String> urls = new HashMap<>();

    public static void init(HashMap<UrlName, String> map) {
        urls.clear();
        if (map != null) {
            urls.putAll(map);
        }
    }

    /**
     * Returns null for a name the map lacks; HttpConnection then reports "url == null".
     */
    public static String getUrl(UrlName name) {
        return urls.get(name);
    }
}
