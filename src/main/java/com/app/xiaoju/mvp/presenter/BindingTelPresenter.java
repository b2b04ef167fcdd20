package com.app.xiaoju.mvp.presenter;

import android.content.Context;

import com.app.xiaoju.constant.ApiService;
import com.app.xiaoju.constant.HttpEngine;
import com.app.xiaoju.model.BindTelModel;
import com.app.xiaoju.model.baseentity.BaseResult;
import com.app.xiaoju.mvp.presenter.basepresenter.BasePresenter;
import com.app.xiaoju.mvp.view.BindingTelView;
import com.app.xiaoju.rxJava.AppClient;
import com.app.xiaoju.utils.ChannelUtil;
import com.app.xiaoju.utils.MD5Util;
import com.blankj.utilcode.util.SPUtils;

import io.reactivex.functions.Consumer;

import java.util.HashMap;
import java.util.Map;

public class BindingTelPresenter extends BasePresenter<BindingTelView> {
    public BindingTelPresenter(BindingTelView mvpView, Context context) {
        super(mvpView, context);
    }

    /**
     * 手机号验证获取验证码
     */
    public void getPhoneCode(String phoneNum) {
        // The progress indicator opened here is closed in both callbacks, so every outcome of this
        // request dismisses it.
        showProgress();
        // A local map is used instead of the inherited params, so this request leaves params as it
        // was and builds its body with returnParamsBody(map).
        Map<String, Object> map = new HashMap<String, Object>(4);

        long time = ChannelUtil.getNetTime(context).getTime();
        String timeMillis = String.valueOf(time);
        // Truncates to ten digits, e.g. "1234567890123" becomes "1234567890"; shorter strings pass
        // through unchanged.
        if (timeMillis != null && timeMillis.length() >= 10) {
            timeMillis = timeMillis.substring(0, 10);
        }

        map.put("timestamp", timeMillis);
        map.put("source", ChannelUtil.getChannelName(context));
        map.put("ver", "1.1.2");
        map.put("tel", phoneNum);

        String token = SPUtils.getInstance().getString("token");
        // Signed before "sign" is added, so the signature covers timestamp, source, ver and tel
        // only.
        String sign = MD5Util.getCompareTo(map) + token;
        map.put("sign", MD5Util.md5(sign));

        toSubscribe(AppClient.retrofit().create(ApiService.class)
                .getPhoneCode(returnParamsBody(map)), new Consumer<BaseResult<Object>>() {
            @Override
            public void accept(BaseResult<Object> result) throws Exception {
                closeProgress();
                if (result.getCode() == HttpEngine.REQ_SUCCESS) {
                    mvpView.getPhoneCodeSuccess();
                } else {
                    mvpView.getPhoneCodeFail(result.getMsg());
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                closeProgress();
                mvpView.getPhoneCodeFail("获取失败");
            }
        });
    }

    /**
     * 绑定手机号
     */
    public void getBindingTel(String tel, String phoneCode) {
        // Unlike getPhoneCode, this reuses the shared params map and shows no progress indicator.
        params.clear();

        long time = ChannelUtil.getNetTime(context).getTime();
        String timeMillis = String.valueOf(time);
        if (timeMillis != null && timeMillis.length() >= 10) {
            timeMillis = timeMillis.substring(0, 10);
        }

        params.put("timestamp", timeMillis);
        params.put("source", ChannelUtil.getChannelName(context));
        params.put("ver", "1.1.2");
        params.put("captcha", phoneCode);
        params.put("tel", tel);

        String token = SPUtils.getInstance().getString("token");
        // The captcha and tel are already in params here, so both are covered by the sign.
        String sign = MD5Util.getCompareTo(params) + token;
        params.put("sign", MD5Util.md5(sign));

        toSubscribe(AppClient.retrofit().create(ApiService.class)
                .getBindTel(returnParamsBody()), new Consumer<BaseResult<BindTelModel>>() {
            @Override
            public void accept(BaseResult<BindTelModel> result) throws Exception {
                if (result.getCode() == HttpEngine.REQ_SUCCESS) {
                    mvpView.getBindingTelSuccess(result.getData());
                } else {
                    mvpView.getBindingTelFail(result.getMsg());
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                // A stream error is reported with a fixed message rather than the throwable.
                mvpView.getBindingTelFail("手机号绑定失败");
            }
        });
    }
}
