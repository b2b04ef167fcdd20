/*
 * Shows the About screen: a title bar with a back arrow, a version label and two links that open
 * the privacy page and the user agreement in WebActivity. initView binds the views and attaches
 * this activity as the click listener for all three clickable views. initData fills in the version
 * text, and one onClick tells the views apart by id. The presenter is created, but this class
 * makes no calls on it.
 */
package com.app.xiaoju.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.app.xiaoju.R;
import com.app.xiaoju.activity.BaseaAtivity.MvpActivity;
import com.app.xiaoju.mvp.presenter.AboutUsPrenter;
import com.app.xiaoju.mvp.view.AboutUsView;
import com.app.xiaoju.utils.ChannelUtil;

public class AboutUsActivity extends MvpActivity<AboutUsPrenter> implements AboutUsView, View.OnClickListener {

    ImageView titleLayoutLeftImage;
    TextView titleLayoutMiddenText;
    Toolbar titleLayoutToolbar;
    private TextView version;
    private TextView privacyAgreement;
    private TextView privacyUserAgreement;
    /**
     * A new Bundle is built on every agreement click, so it only ever holds the url of the link
     * tapped last.
     */
    private Bundle bundle;

    @Override
    protected AboutUsPrenter createPresenter() {
        return new AboutUsPrenter(this, this);
    }

    @Override
    protected void initView() {
        titleLayoutLeftImage = (ImageView) findViewById(R.id.title_layout_left_image);
        titleLayoutMiddenText = (TextView) findViewById(R.id.title_layout_midden_text);
        titleLayoutToolbar = (Toolbar) findViewById(R.id.title_layout_toolbar);

        titleLayoutLeftImage.setVisibility(View.VISIBLE);
        titleLayoutMiddenText.setVisibility(View.VISIBLE);
        titleLayoutMiddenText.setText("关于我们");
        titleLayoutMiddenText.setTextColor(Color.BLACK);
        titleLayoutMiddenText.setTextSize(16);
        // The back arrow uses the same onClick as the two links; the switch separates them by view
        // id.
        titleLayoutLeftImage.setOnClickListener(this);

        version = findViewById(R.id.version);
        privacyAgreement = findViewById(R.id.privacy_agreement);
        privacyUserAgreement = findViewById(R.id.privacy_user_agreement);

        privacyAgreement.setOnClickListener(this);
        privacyUserAgreement.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        // Appends the version name returned by ChannelUtil to the fixed label; for example, a name
        // of 1.1.2 shows as "v1.1.2" after the app name.
        version.setText("小桔在线兼职 v" + ChannelUtil.getAppVersionName(getApplicationContext()));
    }

    @Override
    protected int getView() {
        return R.layout.activity_about_us;
    }

    @Override
    public void onClick(View view) {
        // A view id not listed here falls through the switch and nothing happens.
        switch (view.getId()) {
            case R.id.title_layout_left_image:
                finish();
                break;
            case R.id.privacy_agreement:
                // WebActivity reads the page address under the key "url"; the two agreement cases
                // pass it the same way and differ only in the address.
                bundle = new Bundle();
                bundle.putString("url", "http://www.jobsapp.example/privacy.html");
                toActivity(WebActivity.class, bundle);
                break;
            case R.id.privacy_user_agreement:
                bundle = new Bundle();
                bundle.putString("url", "http://www.jobsapp.example/userAgree.html");
                toActivity(WebActivity.class, bundle);
                break;

        }
    }
}
