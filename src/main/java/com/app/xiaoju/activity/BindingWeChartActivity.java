/*
 * Binds a WeChat account to the user through BingWeChartPresenter. initView creates and registers
 * the WeChat API object, and bindWeChart uses it to send an authorization request. The result is
 * picked up in two places. weChartLoginEvent, an EventBus subscriber, reads a code stored under
 * "code" in SPUtils. onComplete, from UMAuthListener, uses that stored code or falls back to the
 * returned openid. Either way bingWeChart sends the value. On success the activity stores a flag,
 * has AppManager finish WXEntryActivity, and closes. It registers with EventBus in initData and
 * unregisters in onDestroy.
 */
package com.app.xiaoju.activity;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.app.xiaoju.R;
import com.app.xiaoju.activity.BaseaAtivity.AppManager;
import com.app.xiaoju.activity.BaseaAtivity.MvpActivity;
import com.app.xiaoju.model.BindWeChartModel;
import com.app.xiaoju.model.WeChartLoginEventMessage;
import com.app.xiaoju.mvp.presenter.BingWeChartPresenter;
import com.app.xiaoju.mvp.view.BingWeChartView;
import com.app.xiaoju.wxapi.WXEntryActivity;
import com.blankj.utilcode.util.SPUtils;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class BindingWeChartActivity extends MvpActivity<BingWeChartPresenter> implements BingWeChartView, UMAuthListener {


    ImageView titleLayoutLeftImage;
    TextView titleLayoutMiddenText;
    Toolbar titleLayoutToolbar;
    private IWXAPI api;

    @Override
    protected BingWeChartPresenter createPresenter() {
        return new BingWeChartPresenter(this, this);
    }

    @Override
    protected void initView() {
        // The same app id goes to both calls, and bindWeChart relies on this api having been
        // created here before any click.
        api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", false);
        api.registerApp("YOUR_WECHAT_APP_ID");

        titleLayoutLeftImage = (ImageView) findViewById(R.id.title_layout_left_image);
        titleLayoutMiddenText = (TextView) findViewById(R.id.title_layout_midden_text);
        titleLayoutToolbar = (Toolbar) findViewById(R.id.title_layout_toolbar);

        titleLayoutLeftImage.setVisibility(View.VISIBLE);
        titleLayoutMiddenText.setVisibility(View.VISIBLE);
        titleLayoutMiddenText.setText("绑定微信");
        titleLayoutMiddenText.setTextColor(Color.BLACK);
        titleLayoutMiddenText.setTextSize(16);

        titleLayoutLeftImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

    }

    @Override
    protected void initData() {
        EventBus.getDefault().register(this);
    }

    /**
     * Takes a View so it can serve as a click handler. It only sends the request for user-info
     * scope; nothing here reads the response directly.
     */
    public void bindWeChart(View view) {
        SendAuth.Req req = new SendAuth.Req();
        req.scope = "snsapi_userinfo";
        api.sendReq(req);
    }

    @Override
    public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data) {
        // Prefers the code stored in SPUtils; only when that is empty or missing does it fall back
        // to the openid in the auth result map.
        String code = SPUtils.getInstance().getString("code");
        String weChartCode = code;
        if (TextUtils.isEmpty(code)) {
            weChartCode = data.get("openid");
        }
        mvpPresenter.bingWeChart(weChartCode);
    }

    @Override
    public void onError(SHARE_MEDIA platform, int action, Throwable t) {
        showToast("微信登陆失败");
    }

    @Override
    public void onCancel(SHARE_MEDIA platform, int action) {
        showToast("您已取消登陆");
    }

    @Override
    public void onStart(SHARE_MEDIA share_media) {

    }

    @Override
    protected int getView() {
        return R.layout.activity_bind_we_chart_layout;
    }

    /**
     * Does nothing when no code is stored, so an event that arrives without a saved code never
     * reaches the presenter.
     */
    @Subscribe
    public void weChartLoginEvent(WeChartLoginEventMessage weChartLoginEventMessage) {
        String code = SPUtils.getInstance().getString("code");
        if (!TextUtils.isEmpty(code)) {
            mvpPresenter.bingWeChart(code);
        }
    }

    @Override
    public void bindWeChartSuccess(BindWeChartModel model) {
        showToast("微信绑定成功");
        SPUtils.getInstance().put("bindWx", 20);
        // Has AppManager finish WXEntryActivity as well before this screen closes.
        AppManager.getInstance().finishActivity(WXEntryActivity.class);
        finish();
    }

    @Override
    public void bindWeChartFail(String msg) {
        showToast(msg);
    }

    @Override
    protected void onDestroy() {
        // Pairs with the register call in initData. Without it, EventBus keeps a reference to the
        // destroyed activity and would still deliver events to it.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        mImmersionBar.fitsSystemWindows(true)
                .statusBarDarkFont(true)
                .init();
    }
}
