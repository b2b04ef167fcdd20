/*
 * Sends one signed request that claims the new-user reward and reports the outcome to NewUserView.
 * The shared params get only timestamp, version and channel before the MD5 sign over
 * getCompareTo(params) plus the stored token. A REQ_SUCCESS reply passes the server message to
 * getNRewardSuccess. Other codes and thrown errors go to getNRewardFail.
 */
package com.app.xiaoju.mvp.presenter;

import android.content.Context;

import com.app.xiaoju.constant.ApiService;
import com.app.xiaoju.constant.HttpEngine;
import com.app.xiaoju.model.baseentity.BaseResult;
import com.app.xiaoju.mvp.presenter.basepresenter.BasePresenter;
import com.app.xiaoju.mvp.view.NewUserView;
import com.app.xiaoju.rxJava.AppClient;
import com.app.xiaoju.utils.ChannelUtil;
import com.app.xiaoju.utils.MD5Util;
import com.blankj.utilcode.util.SPUtils;

import io.reactivex.functions.Consumer;

/**
 * Claims the new-user reward after the three videos.
 */
public class NewUserPresenter extends BasePresenter<NewUserView> {
    public NewUserPresenter(NewUserView mvpView, Context context) {
        super(mvpView, context);
    }

    /**
     * 领取新人奖励
     */
    public void getNReward() {
        // Cleared because params is shared, so this request carries only its own keys.
        params.clear();
        String t = String.valueOf(ChannelUtil.getNetTime(context).getTime());
        // Ten leading digits kept: 1700000000123 becomes "1700000000".
        if (t.length() >= 10)
            t = t.substring(0, 10);

        params.put("timestamp", t);
        params.put("ver", "1.1.2");
        params.put("source", ChannelUtil.getChannelName(context));
        String sign = MD5Util.getCompareTo(params) + SPUtils.getInstance().getString("token");
        params.put("sign", MD5Util.md5(sign));

        toSubscribe(AppClient.retrofit().create(ApiService.class).getNReward(returnParamsBody()),
                new Consumer<BaseResult<Object>>() {
                    @Override
                    public void accept(BaseResult<Object> result) throws Exception {
                        if (result.getCode() == HttpEngine.REQ_SUCCESS) {
                            // The reply is typed BaseResult<Object> and its data is not read; only
                            // the message reaches the view.
                            mvpView.getNRewardSuccess(result.getMsg());
                        } else {
                            mvpView.getNRewardFail(result.getMsg());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // Any thrown error gets a fixed claim-failed text.
                        mvpView.getNRewardFail("领取失败");
                    }
                });
    }
}
