/*
 * Returns false for http and https so the WebView loads those links itself, and true for every
 * other scheme, including a missing one, which leaves the link unloaded.
 */
package com.dalratix.motorke.common.webview;

import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Keeps http(s) links inside the WebView.
 */
public class WebViewClientBase extends WebViewClient {

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
        String scheme = request.getUrl().getScheme();
        return !"http".equals(scheme) && !"https".equals(scheme);
    }
}
