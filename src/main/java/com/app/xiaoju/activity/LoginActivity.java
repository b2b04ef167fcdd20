/*
 * Offers WeChat and phone login behind a privacy-consent check. initView registers the WeChat API
 * and shows the agreement dialog at once, and both login buttons read the stored consent value and
 * reopen the dialog when it is empty. A WeChat login sends an auth request. When a
 * WeChartLoginEventMessage arrives on EventBus, the code saved in SPUtils is exchanged for a token
 * through LoginPresenter. getTokenSuccess stores the token and binding flags, then opens
 * MainActivity and closes this screen.
 */
package com.app.xiaoju.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.xiaoju.R;
import com.app.xiaoju.activity.BaseaAtivity.AppManager;
import com.app.xiaoju.activity.BaseaAtivity.MvpActivity;
import com.app.xiaoju.model.UserTokenModel;
import com.app.xiaoju.model.WeChartLoginEventMessage;
import com.app.xiaoju.mvp.presenter.LoginPresenter;
import com.app.xiaoju.mvp.view.LoginView;
import com.app.xiaoju.widget.PrivacyAgreementDialog;
import com.blankj.utilcode.util.SPUtils;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.umeng.socialize.UMAuthListener;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class LoginActivity extends MvpActivity<LoginPresenter> implements LoginView,View.OnClickListener {


    @Override
    protected LoginPresenter createPresenter() {
        return new LoginPresenter(this,this);
    }

    //图标
    private ImageView loginImg;
    //微信登陆
    private TextView loginWxText;
    //手机号码
    private TextView loginPhoneText;
    //隐私协议
    private TextView privacyAgreement;
    //用户协议
    private TextView privacyUserAgreement;
    private Bundle bundle;

    public UMAuthListener umAuthListener;

    /**
     * WeChat API handle, created and registered in initView and used by the WeChat login tap to
     * send the auth request.
     */
    private IWXAPI api;
    private PrivacyAgreementDialog agreementDialog;

    @Override
    protected void initView() {

        // 将第二个参数改为你自己的appid。
        api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", false);
        // Registration comes before any sendReq call in onClick.
        api.registerApp("YOUR_WECHAT_APP_ID");

        agreementDialog = new PrivacyAgreementDialog(this);

        // Shown on every start, whether or not consent was stored before.
        agreementDialog.show();

        loginImg = (ImageView) findViewById(R.id.login_img);
        loginWxText = (TextView) findViewById(R.id.login_wx_text);
        loginPhoneText = (TextView) findViewById(R.id.login_phone_text);

        privacyAgreement = (TextView) findViewById(R.id.privacy_agreement);
        privacyUserAgreement = (TextView) findViewById(R.id.privacy_user_agreement);

        privacyAgreement.setOnClickListener(this);
        privacyUserAgreement.setOnClickListener(this);
        loginWxText.setOnClickListener(this);
        loginPhoneText.setOnClickListener(this);

    }

    @Override
    protected void initData() {
        //注册eventbus
        EventBus.getDefault().register(this);
    }

    @Override
    protected int getView() {
        return R.layout.activity_login;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){

            case R.id.login_phone_text:
                // Consent is read from storage on each tap, and any non-empty value counts as
                // given.
                String consent = SPUtils.getInstance().getString("consent");
                if (!TextUtils.isEmpty(consent)){
                    toActivity(PhoneLoginActivity.class);
                }else {
                    agreementDialog.show();
                }
                break;
            case R.id.login_wx_text:
                String consent1 = SPUtils.getInstance().getString("consent");
                if (!TextUtils.isEmpty(consent1)){
                    // send oauth request
                    final SendAuth.Req req = new SendAuth.Req();
                    // snsapi_userinfo asks WeChat for a code that permits reading the user's
                    // profile.
                    req.scope = "snsapi_userinfo";
                    api.sendReq(req);
                }else {
                    agreementDialog.show();
                }
                break;
            case R.id.privacy_agreement:
                // A new bundle carries the page address for WebActivity to load.
                bundle = new Bundle();
                bundle.putString("url","http://www.app-site.example/privacy.html");
                toActivity(WebActivity.class,bundle);
                break;
            case R.id.privacy_user_agreement:
                bundle = new Bundle();
                bundle.putString("url","http://www.app-site.example/userAgree.html");
                toActivity(WebActivity.class,bundle);
                break;
            default:
                break;
        }

    }

    /**
     * 这个方法是用来微信成功授权之后通知的,用于接收code去获取用户token
     * @param messageEvent 接受的信息
     */
    @Subscribe
    public void weChartLoginEvent(WeChartLoginEventMessage messageEvent){
        // The event's own content is not read. The code comes from SPUtils, so it has to be stored
        // there before the event is posted, and an empty code sends no request.
        String code = SPUtils.getInstance().getString("code");
        if (!TextUtils.isEmpty(code)){
            mvpPresenter.getUserToken(code);
        }

    }

    @Override
    public void getTokenSuccess(UserTokenModel model) {
        // A null model counts as a failure and is reported through getTokenSFail.
        if (model!=null){
            String token = model.getToken();
            int bindTel = model.getBind_tel();
            int bindWx = model.getBind_wx();
            int bindAli = model.getBind_ali();
            // The token and the three binding flags from the server are saved under fixed keys.
            SPUtils.getInstance().put("token",token);
            SPUtils.getInstance().put("bindTel",bindTel);
            SPUtils.getInstance().put("bindWx",bindWx);
            SPUtils.getInstance().put("bindAli",bindAli);
            toActivity(MainActivity.class);
            // Finishes this screen after starting MainActivity, so back does not return here.
            finish();
            AppManager.getInstance().finishActivity(LoginActivity.class);
        }else {
            getTokenSFail("获取失败");
        }

    }

    @Override
    public void getTokenSFail(String msg) {
        showToast(msg);
    }


    @Override
    protected void onDestroy() {
        // Paired with the registration in initData.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
