/*
 * Shows a web page full-screen: the "url" extra goes through pageUrl, and the result is loaded
 * into a WebView that is the whole content view.
 */
package com.soldaro.levidia.activity;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * The player for third-party links: loads the page of the "url" extra in a WebView, with
 * JavaScript on so that the page's own player runs.
 */
public class ThirdPartyPlayer extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WebView webView = new WebView(this);
        webView.getSettings().setJavaScriptEnabled(true);
        // Keeps redirects inside the player instead of handing them to a browser.
        webView.setWebViewClient(new WebViewClient());
        setContentView(webView);
        webView.loadUrl(pageUrl(getIntent().getStringExtra("url")));
    }

    // The page to load for the "url" extra.
    protected String pageUrl(String url) {
        // Passes the extra through unchanged, null included; YouTubeAPIActivity overrides this to
        // turn an id into an embed page.
        return url;
    }
}
