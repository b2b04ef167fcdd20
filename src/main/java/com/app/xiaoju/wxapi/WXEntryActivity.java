/*
 * Receives WeChat SDK callbacks: onCreate builds an IWXAPI and hands it the launching intent,
 * which passes the result on to onResp. A successful share posts a WeChartShareEventMessage, and a
 * successful login stores the returned code in SPUtils and posts it in a WeChartLoginEventMessage.
 * Every outcome finishes the activity, which stays registered with AppManager while alive and opts
 * out of AutoSize adaptation through CancelAdapt.
 */
package com.app.xiaoju.wxapi;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;

import com.app.xiaoju.activity.BaseaAtivity.AppManager;
import com.app.xiaoju.model.WeChartLoginEventMessage;
import com.app.xiaoju.model.WeChartShareEventMessage;
import com.blankj.utilcode.util.SPUtils;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import me.jessyan.autosize.internal.CancelAdapt;

import org.greenrobot.eventbus.EventBus;

public class WXEntryActivity extends Activity implements IWXAPIEventHandler, CancelAdapt {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Registered with AppManager here and removed in onDestroy, so the two calls stay paired.
        AppManager.getInstance().addActivity(this);
        super.onCreate(savedInstanceState);
        IWXAPI api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", false);
        api.handleIntent(getIntent(), this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        AppManager.getInstance().finishActivity(this);
    }

    @Override
    public void onReq(BaseReq baseReq) {

    }

    @Override
    public void onResp(BaseResp baseResp) {

        switch (baseResp.errCode) {
            // Denial and cancellation share one branch; like the error and default branches, it
            // only finishes the activity and posts no event.
            case BaseResp.ErrCode.ERR_AUTH_DENIED:// 发送被拒绝
            case BaseResp.ErrCode.ERR_USER_CANCEL:// 用户取消
                finish();
                break;
            case BaseResp.ErrCode.ERR_COMM:// 其他错误
                finish();
                break;
            case BaseResp.ErrCode.ERR_OK:// 发送成功

                if (baseResp instanceof SendMessageToWX.Resp) {
                    EventBus.getDefault().post(new WeChartShareEventMessage(1));
                } else if (baseResp instanceof SendAuth.Resp) {
                    String code = ((SendAuth.Resp) baseResp).code;
                    // A null or empty code stores and posts nothing, but the activity still
                    // finishes below.
                    if (!TextUtils.isEmpty(code)) {
                        SPUtils.getInstance().put("code", code);
                        EventBus.getDefault().post(new WeChartLoginEventMessage(code));
                    }
                }
                finish();
                break;
            default:
                finish();
                break;
        }

    }
}
