/*
 * A single Robolectric test: UriDispatcherUtil turns a webView link into a WebViewActivity intent,
 * and the activity loads the decoded url with the app's version appended.
 */
package com.jalrodex.common.activity;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.webkit.WebView;

import com.jalrodex.common.LibraryApp;
import com.jalrodex.common.R;
import com.jalrodex.common.util.UriDispatcherUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** An http(s) link opens WebViewActivity loading the URL with versionName and versionCode. */
@RunWith(RobolectricTestRunner.class)
@Config(application = LibraryApp.class)
public class WebViewJobTest {

    @Test
    public void webLinkOpensThePage() {
        Activity from = Robolectric.setupActivity(Activity.class);
        // Uri.encode escapes the inner ?, = and / so they stay inside the url parameter and do not
        // split the outer query.
        UriDispatcherUtil.jump(from, "flylamp://webView?url=" + Uri.encode("https://shop.example/page/about?id=7"));
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), intent.getComponent().getClassName());

        WebViewActivity page = Robolectric.buildActivity(WebViewActivity.class, intent).setup().get();
        WebView webView = (WebView) page.findViewById(R.id.web_view);
        // The page URL already has "?id=7", so the version parameters follow it after "&".
        assertEquals("https://shop.example/page/about?id=7&versionName=1.0&versionCode=1",
                shadowOf(webView).getLastLoadedUrl());
    }
}
