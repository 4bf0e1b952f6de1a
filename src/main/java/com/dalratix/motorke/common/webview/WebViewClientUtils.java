package com.dalratix.motorke.common.webview;

import android.webkit.WebSettings;
import android.webkit.WebView;

/**
 * WebView setup: loads content as a url when it is one, otherwise as an HTML fragment.
 */
public class WebViewClientUtils {

    /**
     * @param isZoom wide pages (the car comparison table) can be zoomed and fit the screen
     */
    public static void setUpWebView(WebView webView, WebViewClientBase client, String content, boolean isZoom) {
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setUseWideViewPort(isZoom);
        settings.setLoadWithOverviewMode(isZoom);
        settings.setSupportZoom(isZoom);
        settings.setBuiltInZoomControls(isZoom);
        settings.setDisplayZoomControls(false);
        webView.setWebViewClient(client);
        if (content.startsWith("http://") || content.startsWith("https://")) {
            webView.loadUrl(content);
        } else {
            webView.loadDataWithBaseURL(null, content, "text/html", "utf-8", null);
        }
    }
}
