/*
 * Logs in with a phone number and an SMS code. The code request and the login both require an
 * 11-character number. A code request also starts a 30-second countdown that locks the resend
 * button. A returned token and the three bind flags are saved to SPUtils. The screen then opens
 * MainActivity and closes itself together with LoginActivity. The running timer is cancelled in
 * onDestroy.
 */
package com.app.xiaoju.activity;

import android.graphics.Color;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.xiaoju.R;
import com.app.xiaoju.activity.BaseaAtivity.AppManager;
import com.app.xiaoju.activity.BaseaAtivity.MvpActivity;
import com.app.xiaoju.model.UserTokenModel;
import com.app.xiaoju.mvp.presenter.PhoneLoginPresenter;
import com.app.xiaoju.mvp.view.PhoneLoginView;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.SizeUtils;

public class PhoneLoginActivity extends MvpActivity<PhoneLoginPresenter> implements PhoneLoginView, View.OnClickListener {

    private EditText phoneNum;
    private EditText phoneCode;
    private TextView phoneGainCode;
    private TextView phoneLogin;
    private String phoneNumString;
    private String phoneCodeString;
    /**
     * Holds the latest countdown so onDestroy can cancel it, and each code request overwrites it.
     */
    private CountDownTimer countDownTimer;
    @Override
    protected int getView() {
        return R.layout.activity_phone_login;
    }

    @Override
    protected PhoneLoginPresenter createPresenter() {
        return new PhoneLoginPresenter(this, this);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initView() {
        ImageView titleLeftImage = findViewById(R.id.title_layout_left_image);
        TextView titleMiddleText = findViewById(R.id.title_layout_midden_text);
        titleLeftImage.setImageResource(R.drawable.dl_gb);
        titleLeftImage.setPadding(SizeUtils.dp2px(10),SizeUtils.dp2px(10),SizeUtils.dp2px(10),SizeUtils.dp2px(10));
        titleLeftImage.setVisibility(View.VISIBLE);
        titleMiddleText.setVisibility(View.VISIBLE);
        titleMiddleText.setText("手机号登录");
        titleMiddleText.setTextColor(Color.BLACK);
        titleMiddleText.setTextSize(16);

        phoneNum = findViewById(R.id.phone_num);
        phoneCode = findViewById(R.id.phone_code);
        phoneGainCode = findViewById(R.id.phone_gain_code);
        phoneLogin = findViewById(R.id.phone_login);

        phoneGainCode.setOnClickListener(this);
        phoneLogin.setOnClickListener(this);
        titleLeftImage.setOnClickListener(this);
    }
    @Override
    public void getPhoneCodeSuccess() {
        showToast("验证码获取成功");
    }
    @Override
    public void getPhoneCodeFail(String error) {
        showToast(error);
    }

    @Override
    public void getTokenSuccess(UserTokenModel userTokenModel) {
        // A null model goes through the failure path, which shows the "获取失败" toast.
        if (userTokenModel != null){
            String token = userTokenModel.getToken();
            // The token and the flags are stored under the keys "token", "bindTel", "bindWx" and
            // "bindAli".
            SPUtils.getInstance().put("token", token);

            int bind_tel = userTokenModel.getBind_tel();
            int bind_wx = userTokenModel.getBind_wx();
            int bind_ali = userTokenModel.getBind_ali();
            SPUtils.getInstance().put("bindTel", bind_tel);
            SPUtils.getInstance().put("bindWx", bind_wx);
            SPUtils.getInstance().put("bindAli", bind_ali);
            // MainActivity is started first, then this screen and LoginActivity are closed, so
            // that the login screens are not left in the back stack.
            toActivity(MainActivity.class);
            finish();
            AppManager.getInstance().finishActivity(LoginActivity.class);
        }else {
            getTokenSFail("获取失败");
        }
    }

    @Override
    public void getTokenSFail(String error) {
        showToast(error);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.phone_login:
                phoneNumString = phoneNum.getText().toString();
                phoneCodeString = phoneCode.getText().toString();

                if (TextUtils.isEmpty(phoneNumString)){
                    showToast("请输入手机号");
                    return;
                }
                // Only the length is checked, so any 11 characters pass, for example
                // "12345678901".
                if (phoneNumString.length() != 11){
                    showToast("请输入正确的手机号");
                    return;
                }
                if (TextUtils.isEmpty(phoneCodeString)){
                    showToast("请输入验证码");
                    return;
                }
                // The code is only checked for being non-empty before it is sent with the number.
                mvpPresenter.getUserToken(phoneNumString, phoneCodeString);
                break;
            case R.id.phone_gain_code:
                phoneNumString = phoneNum.getText().toString();
                if (TextUtils.isEmpty(phoneNumString)){
                    showToast("请输入手机号");
                    return;
                }
                if (phoneNumString.length() != 11){
                    showToast("请输入正确的手机号");
                    return;
                }
                mvpPresenter.getPhoneCode(phoneNumString);
                // The countdown starts as soon as the request is sent and does not wait for
                // getPhoneCodeSuccess or getPhoneCodeFail.
                countDownTimer = countDown();
                break;
            case R.id.title_layout_left_image:
                finish();
                break;
        }

    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling stops onTick and onFinish from touching the button after the screen is gone.
        if (countDownTimer != null){
            countDownTimer.cancel();
            countDownTimer = null;
        }
    }
    private CountDownTimer countDown(){
        // Runs for 30000 ms with ticks every 1000 ms. The integer division truncates the remaining
        // time, so 29987 ms shows 29. Each tick keeps the button disabled, and onFinish re-enables
        // it and changes its label to the "重新获取验证码" (get code again) text.
        CountDownTimer countDownTimer = new CountDownTimer(1000*30, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                phoneGainCode.setEnabled(false);
                long  time = millisUntilFinished/1000;
                phoneGainCode.setText("已发送(" + time + ")");
            }
            @Override
            public void onFinish() {
                phoneGainCode.setEnabled(true);
                phoneGainCode.setText("重新获取验证码");
            }
        }.start();
        return countDownTimer;
    }



}
