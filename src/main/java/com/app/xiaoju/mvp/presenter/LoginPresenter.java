/*
 * Builds a signed request that trades a WeChat auth code for a user token and reports the outcome
 * to LoginView. The shared params map is cleared, filled with timestamp, version, channel and
 * code, then given an MD5 sign. toSubscribe runs the Retrofit call. The first Consumer sends a
 * reply to getTokenSuccess or getTokenSFail by its code, and the second turns any thrown error
 * into a fixed failure text.
 */
package com.app.xiaoju.mvp.presenter;

import android.content.Context;

import com.app.xiaoju.constant.ApiService;
import com.app.xiaoju.constant.HttpEngine;
import com.app.xiaoju.model.UserTokenModel;
import com.app.xiaoju.model.baseentity.BaseResult;
import com.app.xiaoju.mvp.presenter.basepresenter.BasePresenter;
import com.app.xiaoju.mvp.view.LoginView;
import com.app.xiaoju.rxJava.AppClient;
import com.app.xiaoju.utils.ChannelUtil;
import com.app.xiaoju.utils.MD5Util;
import com.blankj.utilcode.util.SPUtils;

import io.reactivex.functions.Consumer;

/**
 * WeChat login: exchanges the WeChat auth code for a user token.
 */
public class LoginPresenter extends BasePresenter<LoginView> {
    public LoginPresenter(LoginView mvpView, Context context) {
        super(mvpView, context);
    }

    /**
     * 微信code换取用户token
     */
    public void getUserToken(String code) {
        // params belongs to the presenter and is reused by every request, so clearing it keeps
        // keys from an earlier call from being sent and signed here.
        params.clear();
        // Only the first ten digits of the network time are kept, e.g. 1700000000123 becomes
        // "1700000000"; a shorter string is sent as it is.
        String t = String.valueOf(ChannelUtil.getNetTime(context).getTime());
        if (t.length() >= 10)
            t = t.substring(0, 10);

        params.put("timestamp", t);
        params.put("ver", "1.1.2");
        params.put("source", ChannelUtil.getChannelName(context));
        params.put("code", code);
        // The string to hash is getCompareTo over the four keys with the stored token appended.
        // sign is put only after this, so sign never hashes itself.
        String sign = MD5Util.getCompareTo(params) + SPUtils.getInstance().getString("token");
        params.put("sign", MD5Util.md5(sign));

        toSubscribe(AppClient.retrofit().create(ApiService.class).getUserToken(returnParamsBody()),
                new Consumer<BaseResult<UserTokenModel>>() {
                    @Override
                    public void accept(BaseResult<UserTokenModel> result) throws Exception {
                        if (result.getCode() == HttpEngine.REQ_SUCCESS) {
                            mvpView.getTokenSuccess(result.getData());
                        } else {
                            mvpView.getTokenSFail(result.getMsg());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        mvpView.getTokenSFail("登录失败");
                    }
                });
    }
}
