/*
 * Handles the two steps of phone login for PhoneLoginView. getPhoneCode asks the server to send a
 * code to a number, and getUserToken sends the number with that code to get a user token. Both add
 * timestamp, version, channel and the number, sign them with MD5 over getCompareTo plus the stored
 * token, and report REQ_SUCCESS replies to a Success method. Other codes and errors go to a Fail
 * method. Only getPhoneCode shows a progress indicator and builds a local map; getUserToken fills
 * the shared params.
 */
package com.app.xiaoju.mvp.presenter;

import android.content.Context;

import com.app.xiaoju.constant.ApiService;
import com.app.xiaoju.constant.HttpEngine;
import com.app.xiaoju.model.UserTokenModel;
import com.app.xiaoju.model.baseentity.BaseResult;
import com.app.xiaoju.mvp.presenter.basepresenter.BasePresenter;
import com.app.xiaoju.mvp.view.PhoneLoginView;
import com.app.xiaoju.rxJava.AppClient;
import com.app.xiaoju.utils.ChannelUtil;
import com.app.xiaoju.utils.MD5Util;
import com.blankj.utilcode.util.SPUtils;

import io.reactivex.functions.Consumer;

import java.util.HashMap;
import java.util.Map;

/**
 * Phone login: requests an SMS code, then exchanges number and code for a user token.
 */
public class PhoneLoginPresenter extends BasePresenter<PhoneLoginView> {
    public PhoneLoginPresenter(PhoneLoginView mvpView, Context context) {
        super(mvpView, context);
    }

    /**
     * 手机号获取验证码
     */
    public void getPhoneCode(String phoneNum) {
        // Paired with closeProgress in both consumers, so the indicator is hidden whether the
        // reply is good, bad or an error.
        showProgress();
        // Own map, as in BindingTelPresenter, so the shared params of a login request are kept.
        Map<String, Object> map = new HashMap<String, Object>(4);

        // The first ten digits of the network time are kept: 1700000000123 becomes "1700000000".
        String t = String.valueOf(ChannelUtil.getNetTime(context).getTime());
        if (t.length() >= 10)
            t = t.substring(0, 10);

        map.put("timestamp", t);
        map.put("source", ChannelUtil.getChannelName(context));
        map.put("ver", "1.1.2");
        map.put("tel", phoneNum);
        // The sign is worked out over the local map, not params. sign is put into the map only
        // after hashing.
        String sign = MD5Util.getCompareTo(map) + SPUtils.getInstance().getString("token");
        map.put("sign", MD5Util.md5(sign));

        // The local map is handed to returnParamsBody, so this body does not come from params.
        toSubscribe(AppClient.retrofit().create(ApiService.class).getPhoneCode(returnParamsBody(map)),
                new Consumer<BaseResult<Object>>() {
                    @Override
                    public void accept(BaseResult<Object> result) throws Exception {
                        // closeProgress runs before the code check, so a fail reply also hides the
                        // indicator.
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
                        // An error also closes the progress before the fixed failure text is
                        // shown.
                        closeProgress();
                        mvpView.getPhoneCodeFail("获取失败");
                    }
                });
    }

    /**
     * 手机号+验证码登录
     */
    public void getUserToken(String tel, String captcha) {
        // params is shared, so it is cleared before the login keys are added.
        params.clear();
        String t = String.valueOf(ChannelUtil.getNetTime(context).getTime());
        if (t.length() >= 10)
            t = t.substring(0, 10);

        params.put("timestamp", t);
        params.put("ver", "1.1.2");
        params.put("source", ChannelUtil.getChannelName(context));
        params.put("tel", tel);
        // tel and captcha are added before signing, so the number and the code are both covered by
        // sign.
        params.put("captcha", captcha);
        String sign = MD5Util.getCompareTo(params) + SPUtils.getInstance().getString("token");
        params.put("sign", MD5Util.md5(sign));

        toSubscribe(AppClient.retrofit().create(ApiService.class).getUserToken(returnParamsBody()),
                new Consumer<BaseResult<UserTokenModel>>() {
                    @Override
                    public void accept(BaseResult<UserTokenModel> result) throws Exception {
                        if (result.getCode() == HttpEngine.REQ_SUCCESS) {
                            // A good reply hands the token model to the view; this is the same
                            // callback pair that the WeChat login uses.
                            mvpView.getTokenSuccess(result.getData());
                        } else {
                            mvpView.getTokenSFail(result.getMsg());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // Any thrown error reports a fixed login-failed text.
                        mvpView.getTokenSFail("登录失败");
                    }
                });
    }
}
