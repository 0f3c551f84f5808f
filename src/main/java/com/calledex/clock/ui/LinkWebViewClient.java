/*
 * Keeps every link navigation inside the same WebView by loading the requested URL itself.
 */
package com.calledex.clock.ui;

import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

class LinkWebViewClient extends WebViewClient {

    final WebViewActivity activity;

    LinkWebViewClient(WebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
        // Returning true tells the WebView the load is already handled, so no other app is asked
        // to open the link.
        view.loadUrl(request.getUrl().toString());
        return true;
    }

}
