/*
 * Binds a phone number in two steps, both sent through BindingTelPresenter: first request a
 * verification code for the entered number, then submit the number and code together. Requesting a
 * code also starts a 30-second CountDownTimer that disables the request button and shows the
 * seconds left. onDestroy cancels that timer. Results come back through the BindingTelView
 * callbacks, each of which shows a toast. A successful bind also stores a flag with SPUtils and
 * closes the screen.
 */
package com.app.xiaoju.activity;

import android.graphics.Color;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.app.xiaoju.R;
import com.app.xiaoju.activity.BaseaAtivity.MvpActivity;
import com.app.xiaoju.model.BindTelModel;
import com.app.xiaoju.mvp.presenter.BindingTelPresenter;
import com.app.xiaoju.mvp.view.BindingTelView;
import com.blankj.utilcode.util.SPUtils;

public class BindingTelActivity extends MvpActivity<BindingTelPresenter> implements BindingTelView, View.OnClickListener {

    ImageView titleLayoutLeftImage;
    TextView titleLayoutMiddenText;
    Toolbar titleLayoutToolbar;
    private EditText phoneNum;
    private EditText phoneCode;
    private TextView phoneGainCode;
    /**
     * phoneNumString and phoneCodeString are read again from the inputs on every click, so they
     * always hold what the fields contained at the last request.
     */
    private String phoneNumString;
    private String phoneCodeString;
    /**
     * Holds the running timer so onDestroy can cancel it; it stays null until a code has been
     * requested and is set back to null during cleanup.
     */
    private CountDownTimer countDownTimer;
    private TextView phoneBinding;

    @Override
    protected BindingTelPresenter createPresenter() {
        return new BindingTelPresenter(this,this);
    }

    @Override
    protected void initView() {
        titleLayoutLeftImage = (ImageView) findViewById(R.id.title_layout_left_image);
        titleLayoutMiddenText = (TextView) findViewById(R.id.title_layout_midden_text);
        titleLayoutToolbar = (Toolbar) findViewById(R.id.title_layout_toolbar);

        titleLayoutLeftImage.setVisibility(View.VISIBLE);
        titleLayoutMiddenText.setVisibility(View.VISIBLE);
        titleLayoutMiddenText.setText("手机号绑定");
        titleLayoutMiddenText.setTextColor(Color.BLACK);
        titleLayoutMiddenText.setTextSize(16);

        phoneNum = (EditText) findViewById(R.id.phone_num);
        phoneCode = (EditText) findViewById(R.id.phone_code);
        phoneGainCode = (TextView) findViewById(R.id.phone_gain_code);
        phoneBinding = (TextView) findViewById(R.id.phone_binding);

        titleLayoutLeftImage.setOnClickListener(this);
        phoneGainCode.setOnClickListener(this);
        phoneBinding.setOnClickListener(this);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected int getView() {
        return R.layout.activity_tel_binding;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_layout_left_image:
                finish();
                break;
            case R.id.phone_gain_code:
                phoneNumString = phoneNum.getText().toString();
                // Uses the same phone checks as the bind button: the number must be non-empty and
                // exactly 11 characters.
                if (TextUtils.isEmpty(phoneNumString)) {
                    showToast("请输入手机号");
                    return;
                } else if (phoneNumString.length() != 11) {
                    showToast("请输入正确的手机号");
                    return;
                }
                mvpPresenter.getPhoneCode(phoneNumString);
                // The countdown starts as soon as the request is sent, not when it succeeds, so
                // the button stays locked for 30 seconds even if getPhoneCodeFail follows.
                countDownTimer = countDown();
                break;
            case R.id.phone_binding:
                phoneNumString = phoneNum.getText().toString();
                phoneCodeString = phoneCode.getText().toString();

                // The checks run in order and stop at the first failure: empty phone, then wrong
                // length, then empty code. The code's length is not checked.
                if (TextUtils.isEmpty(phoneNumString)) {
                    showToast("请输入手机号");
                    return;
                } else if (phoneNumString.length() != 11) {
                    showToast("请输入正确的手机号");
                    return;
                } else if (TextUtils.isEmpty(phoneCodeString)) {
                    showToast("请输入验证码");
                    return;
                }
                mvpPresenter.getBindingTel(phoneNumString, phoneCodeString);
                break;
        }
    }

    @Override
    public void getPhoneCodeSuccess() {
        showToast("验证码获取成功");
    }

    @Override
    public void getPhoneCodeFail(String Tip) {
        showToast(Tip);
    }

    @Override
    public void getBindingTelSuccess(BindTelModel model) {
        showToast("手机号绑定成功");
        // Writes the value 20 under "bindTel" in the default SPUtils store before the screen
        // closes.
        SPUtils.getInstance().put("bindTel", 20);
        finish();
    }

    @Override
    public void getBindingTelFail(String Tip) {
        showToast(Tip);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling stops further onTick and onFinish calls. Without it, the timer would keep
        // setting text on the button after the activity is destroyed.
        if (null != countDownTimer) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
    }

    private CountDownTimer countDown() {
        // Runs 30000 ms in total with a tick every 1000 ms. The label shows whole seconds by
        // integer division; for example, 29500 ms left shows "(29)". The button is disabled again
        // on every tick and only re-enabled in onFinish.
        CountDownTimer cdt = new CountDownTimer(30000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                phoneGainCode.setEnabled(false);
                phoneGainCode.setText("已发送(" + millisUntilFinished / 1000 + ")");
            }

            @Override
            public void onFinish() {
                phoneGainCode.setEnabled(true);
                phoneGainCode.setText("重新获取验证码");
            }
        };
        // CountDownTimer.start() returns the same timer, so the caller gets the running instance
        // to keep for cancelling.
        return cdt.start();
    }

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        // fitsSystemWindows(true) keeps the content out from under the status bar, and
        // statusBarDarkFont switches the status bar icons and text to dark.
        mImmersionBar.fitsSystemWindows(true)
                .statusBarDarkFont(true)
                .init();
    }
}
