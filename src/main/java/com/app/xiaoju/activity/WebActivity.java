package com.app.xiaoju.activity;

import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.app.xiaoju.R;
import com.app.xiaoju.activity.BaseaAtivity.BaseActivity;

/**
 * Shows the page named by the String extra "url" (agreements, task pages).
 */
public class WebActivity extends BaseActivity {

    private WebView webView;

    @Override
    protected int getView() {
        return R.layout.activity_web;
    }

    @Override
    protected void initView() {
        webView = findViewById(R.id.web_view);
        webView.getSettings().setJavaScriptEnabled(true);
        // Links open inside this screen instead of an outside browser.
        webView.setWebViewClient(new WebViewClient());
    }

    @Override
    protected void initData() {
        webView.loadUrl(getIntent().getStringExtra("url"));
    }

    @Override
    public void onBackPressed() {
        // Back first walks the page history. Only on the first page does it fall through to
        // BaseActivity, which honours exitApp().
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }
}
