package com.ixlalor.esof.science;

import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Keeps link navigation inside this WebView instead of passing it to another app.
 */
class ScienceWebViewClient extends WebViewClient {
    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
       // Let the WebView load the URL itself
       return false;
    }
}
