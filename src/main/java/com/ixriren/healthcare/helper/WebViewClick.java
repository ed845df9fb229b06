/*
 * Holds a context and an id, and offers toWebView as a method that page JavaScript can call once
 * this object is added to a WebView.
 */
package com.ixriren.healthcare.helper;

import android.content.Context;
import android.webkit.JavascriptInterface;

public class WebViewClick {

    public Context context;
    private int id;

    public WebViewClick(Context context, int id) {
        super();
        this.context = context;
        this.id = id;
    }

    @JavascriptInterface
    public void toWebView() {

    }
}
