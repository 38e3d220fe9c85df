/* Stand-in for JsBridge (com.github.lzyzsd.jsbridge, not served here): the WebViewClient of a BridgeWebView.
   When a page has finished loading it puts the page side of the bridge into it and sends what was queued.
   Other methods keep WebViewClient's behaviour (the WebView loads the URL itself). */
package com.github.lzyzsd.jsbridge;

import android.webkit.WebView;
import android.webkit.WebViewClient;

public class BridgeWebViewClient extends WebViewClient {

    private final BridgeWebView webView;

    public BridgeWebViewClient(BridgeWebView webView) {
        this.webView = webView;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        webView.onPageReady();
    }
}
