/*
 * Web page screen. The intent's data URI is loaded into a WebView with JavaScript and DOM storage
 * on. Only http and https links stay inside the view; any other link is handed to the app's URI
 * dispatcher. A progress bar follows loading, and the WebView is destroyed with the screen.
 */
package com.jalrodex.common.activity;

import android.annotation.SuppressLint;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import com.jalrodex.common.R;
import com.jalrodex.common.util.UriDispatcherUtil;

/**
 * @desc 网页：加载 Intent 的 data（UriDispatcher 已加上 versionName、versionCode）
 * <p>
 * The page's title goes to the title bar. Back goes back in the page's history first. Links of
 * the app's own scheme in the page are opened as app screens.
 */
public class WebViewActivity extends BaseActivity {

    private WebView webView;
    private ProgressBar progressBar;

    @Override
    protected int getLayoutId() {
        return R.layout.library_activity_web_view;
    }

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        webView = (WebView) findViewById(R.id.web_view);
        progressBar = (ProgressBar) findViewById(R.id.pb_web_view);
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Returning false lets the WebView load web links itself. Any other scheme,
                // including a URL with none, goes to UriDispatcherUtil.jump, and true stops the
                // WebView from loading it.
                String scheme = Uri.parse(url).getScheme();
                if ("http".equals(scheme) || "https".equals(scheme)) {
                    return false;
                }
                UriDispatcherUtil.jump(WebViewActivity.this, url);
                return true;
            }
        });
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                progressBar.setProgress(newProgress);
                // The bar is hidden once progress reaches 100 and is shown again when a new load
                // reports less.
                progressBar.setVisibility(newProgress >= 100 ? View.GONE : View.VISIBLE);
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                // An empty title keeps whatever the title bar already shows.
                if (!TextUtils.isEmpty(title)) {
                    setTitle(title);
                }
            }
        });
        Uri data = getIntent().getData();
        // Without data nothing is loaded, and the page stays blank.
        if (data != null) {
            webView.loadUrl(data.toString());
        }
    }

    @Override
    public void onBackPressed() {
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        // Destroyed before super.onDestroy, while the activity is still alive.
        webView.destroy();
        super.onDestroy();
    }
}
