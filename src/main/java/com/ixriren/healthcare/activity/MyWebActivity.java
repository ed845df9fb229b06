/*
 * Loads a server page from webControl/page.do, passing the intent's "type" extra as the query
 * parameter. The title is 常见问题 when type equals WebConstants.TYPE_FAQ and 使用说明 for any other
 * value, including a missing one. The back key steps through the WebView's history before it
 * closes the screen.
 */
package com.ixriren.healthcare.activity;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.ixriren.healthcare.BaseActivity;
import com.ixriren.healthcare.R;
import com.ixriren.healthcare.constant.WebConstants;
import com.ixriren.healthcare.utils.UrlAddressUrils;

/**
 * 服务器上的说明页面：type 为 WebConstants.TYPE_FAQ（常见问题）或 TYPE_INTRODUCE（使用说明）
 */
public class MyWebActivity extends BaseActivity implements View.OnClickListener {

    private WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_web);
        String type = getIntent().getStringExtra("type");
        ((TextView) findViewById(R.id.tv_middle)).setText(WebConstants.TYPE_FAQ.equals(type) ? "常见问题" : "使用说明");
        findViewById(R.id.iv_left).setOnClickListener(this);
        webView = (WebView) findViewById(R.id.wv_content);
        // A plain WebViewClient keeps link navigation inside this WebView instead of handing it to
        // an external browser.
        webView.setWebViewClient(new WebViewClient());
        // The type is appended as is, so a missing extra produces the query "type=null" through
        // string concatenation.
        webView.loadUrl(UrlAddressUrils.getPath(UrlAddressUrils.CODE_API, "webControl/page.do?type=" + type));
    }

    @Override
    public void onClick(View v) {
        Finish();
    }

    @Override
    public void onBackPressed() {
        // Back moves through the page history first, and the activity closes only from the first
        // loaded page.
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }
}
