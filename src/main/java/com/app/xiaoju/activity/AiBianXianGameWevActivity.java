/*
 * Hosts a WebView with JavaScript turned on and sends any download the page starts to an external
 * app through an ACTION_VIEW intent, instead of downloading it in place. initView binds the title
 * and the back arrow, and initData configures the WebView and registers this activity as its
 * DownloadListener. The ibx_ methods carry @JavascriptInterface, which the platform requires on
 * any method that page script may call.
 */
package com.app.xiaoju.activity;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.webkit.DownloadListener;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.xiaoju.R;
import com.app.xiaoju.activity.BaseaAtivity.MvpActivity;
import com.app.xiaoju.mvp.presenter.WebPreater;
import com.app.xiaoju.mvp.view.IWebView;

public class AiBianXianGameWevActivity extends MvpActivity<WebPreater> implements IWebView, DownloadListener {


    private TextView titleLayoutMiddenText;
    private WebView webView;
    private ImageView title_layout_left_image;

    @Override
    protected WebPreater createPresenter() {
        return new WebPreater(this,this);
    }

    @Override
    protected void initView() {

        titleLayoutMiddenText = (TextView) findViewById(R.id.title_layout_midden_text);
        titleLayoutMiddenText.setTextColor(getResources().getColor(R.color.color_333333));

        webView = (WebView) findViewById(R.id.web_layout);
        title_layout_left_image = findViewById(R.id.title_layout_left_image);
        title_layout_left_image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    protected void initData() {
        //启用js脚本
        webView.getSettings().setJavaScriptEnabled(true);
        // With this listener set, the WebView hands download requests to onDownloadStart instead
        // of handling them itself.
        webView.setDownloadListener(this);
    }

    @Override
    public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
        // Only the url is used; the user agent, content disposition, MIME type and length are
        // ignored, and whichever app handles the url's scheme takes over. If no app can handle it,
        // startActivity throws ActivityNotFoundException.
        Uri uri = Uri.parse(url);
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        startActivity(intent);
    }

    @Override
    protected int getView() {
        return R.layout.activity_ai_bian_xian_game_wev;
    }

    @JavascriptInterface
    public void ibx_OpenAPP(String aPPPackageName){

    }
    @JavascriptInterface
    public void ibx_Browser(String url){

    }
    @JavascriptInterface
    public void ibx_close(){

    }
    @JavascriptInterface
    public void ibx_StartCollect(String key){

    }

    @JavascriptInterface
    public void ibx_push(String key, int count){

    }


}
