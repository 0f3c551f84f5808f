/*
 * Shows a web page whose title and URL arrive as intent extras. start() writes those extras and
 * initData configures the WebView, reads the extras and loads the page, in that order. The WebView
 * gets JavaScript, DOM storage, zoom, cookies and mixed content turned on, a user agent that ends
 * with the app name and version, and a client that keeps links in place. onDestroy clears the
 * cache and destroys the view.
 */
package com.calledex.clock.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.calledex.clock.ClockApplication;
import com.calledex.clock.R;
import com.calledex.clock.base.BasePresenter;
import com.calledex.clock.base.BaseActivity;
import com.calledex.clock.util.AppUtils;

public class WebViewActivity extends BaseActivity {

    WebView mWebView;

    String url;
    private String title;

    /**
     * The extra keys written here are the ones readIntentExtras reads back.
     */
    public static void start(Activity activity, String title, String url) {
        Intent intent = new Intent(activity, WebViewActivity.class);
        intent.putExtra("common_extra_key_web_title", title);
        intent.putExtra("common_extra_key_web_url", url);
        activity.startActivity(intent);
    }

    private void configureWebView() {
        // This placeholder title is replaced by the intent's title in loadPage.
        titleView.setText(R.string.ringtone_list_title);
        appBarLayout.setVisibility(View.VISIBLE);
        WebSettings webSettings = mWebView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDatabaseEnabled(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setPluginState(WebSettings.PluginState.ON);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setUseWideViewPort(true);
        // Appends the suffix to the WebView's default user agent, so pages see both.
        webSettings.setUserAgentString(webSettings.getUserAgentString() + buildUserAgentSuffix());
        webSettings.setBuiltInZoomControls(true);
        webSettings.setSupportZoom(true);
        webSettings.setDisplayZoomControls(false);
        webSettings.setLoadWithOverviewMode(true);
        // The sync manager must be created before getInstance is called on it, and cookies are
        // accepted before the sync.
        CookieSyncManager.createInstance(this);
        CookieManager.getInstance().setAcceptCookie(true);
        CookieSyncManager.getInstance().sync();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // From Lollipop on, HTTPS pages may also load HTTP subresources.
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        }
        mWebView.setWebViewClient(new LinkWebViewClient(this));
    }

    /**
     * Builds the app name, an underscore, "android", a slash and the version name. For example,
     * version name 2.1.0 gives a suffix ending in "_android/2.1.0".
     */
    public static String buildUserAgentSuffix() {
        StringBuilder userAgentSuffix = new StringBuilder();
        // app_name
        String appName = "Cuckoo Clock";
        userAgentSuffix.append(appName).append("_")
                .append("android").append("/")
                .append(AppUtils.getAppVersionName(ClockApplication.getInstance()));
        return userAgentSuffix.toString();
    }

    private void loadPage() {
        titleView.setText(title);
        mWebView.loadUrl(url);
    }

    /**
     * With a null intent, title and url stay null and loadPage runs with them as they are.
     */
    private void readIntentExtras() {
        Intent intent = getIntent();
        if (intent != null) {
            title = intent.getStringExtra("common_extra_key_web_title");
            url = intent.getStringExtra("common_extra_key_web_url");
        }
    }

    /**
     * configureWebView sets the client before loadPage, so the first link the page follows is
     * handled by LinkWebViewClient.
     */
    @Override
    protected void initData(Bundle savedInstanceState) {
        configureWebView();
        readIntentExtras();
        loadPage();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_web_view;
    }

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The null check and reset make sure the WebView is destroyed only once. clearCache(true)
        // removes disk cache files as well as memory cache.
        if (mWebView != null) {
            mWebView.clearCache(true);
            mWebView.destroy();
            mWebView = null;
        }
    }
}
