/*
 * Asks the server for the stored user's token with one signed request and picks one of three view
 * paths. The params map is rebuilt with a seconds timestamp, the version, the channel and, when
 * known, the device's oaid. The sign covers those keys plus the stored token. REQ_SUCCESS passes
 * the data and the code on, NO_LOGIN asks the view to open login with the server's message, and
 * any other code or a thrown error reports a failure.
 */
package com.app.xiaoju.mvp.presenter;

import android.content.Context;
import android.text.TextUtils;

import com.app.xiaoju.application.MyApplication;
import com.app.xiaoju.constant.ApiService;
import com.app.xiaoju.constant.HttpEngine;
import com.app.xiaoju.model.UserTokenModel;
import com.app.xiaoju.model.baseentity.BaseResult;
import com.app.xiaoju.mvp.presenter.basepresenter.BasePresenter;
import com.app.xiaoju.mvp.view.SplashView;
import com.app.xiaoju.rxJava.AppClient;
import com.app.xiaoju.utils.ChannelUtil;
import com.app.xiaoju.utils.MD5Util;
import com.blankj.utilcode.util.SPUtils;

import io.reactivex.functions.Consumer;

/**
 * Auto-login at start: renews the token of the stored user; the server answers 208 when there is
 * no (valid) stored token, which sends the user to the login screen.
 */
public class SplashPresenter extends BasePresenter<SplashView> {
    public SplashPresenter(SplashView mvpView, Context context) {
        super(mvpView, context);
    }

    /**
     * 获取用户token
     */
    public void getUserToken() {
        params.clear();
        String t = String.valueOf(ChannelUtil.getNetTime(context).getTime());
        if (t.length() >= 10)
            t = t.substring(0, 10);

        params.put("timestamp", t);
        params.put("ver", "1.1.2");
        params.put("source", ChannelUtil.getChannelName(context));
        // The device id arrives asynchronously and may still be missing here.
        String oaid = MyApplication.getOaid();
        // When oaid is empty the key is left out, so it is neither sent nor part of the sign
        // input.
        if (!TextUtils.isEmpty(oaid)) {
            params.put("oaid", oaid);
        }
        // oaid has to be in params by now, because the sign is worked out only over keys that are
        // already present.
        String sign = MD5Util.getCompareTo(params) + SPUtils.getInstance().getString("token");
        params.put("sign", MD5Util.md5(sign));

        toSubscribe(AppClient.retrofit().create(ApiService.class).getUserToken(returnParamsBody()),
                new Consumer<BaseResult<UserTokenModel>>() {
                    @Override
                    public void accept(BaseResult<UserTokenModel> result) throws Exception {
                        if (result.getCode() == HttpEngine.REQ_SUCCESS) {
                            mvpView.getTokenSuccess(result.getData(), result.getCode());
                        } else if (result.getCode() == HttpEngine.NO_LOGIN) {
                            mvpView.toLogin(result.getMsg());
                        } else {
                            mvpView.getTokenSFail(result.getMsg());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // A thrown error takes the same failure path as an unknown code, not the
                        // login path.
                        mvpView.getTokenSFail("获取失败");
                    }
                });
    }
}
