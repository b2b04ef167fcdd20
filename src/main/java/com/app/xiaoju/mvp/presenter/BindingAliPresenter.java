package com.app.xiaoju.mvp.presenter;

import android.content.Context;

import com.app.xiaoju.constant.ApiService;
import com.app.xiaoju.constant.HttpEngine;
import com.app.xiaoju.model.BindAliModel;
import com.app.xiaoju.model.baseentity.BaseResult;
import com.app.xiaoju.mvp.presenter.basepresenter.BasePresenter;
import com.app.xiaoju.mvp.view.BindingAliView;
import com.app.xiaoju.rxJava.AppClient;
import com.app.xiaoju.utils.ChannelUtil;
import com.app.xiaoju.utils.MD5Util;
import com.blankj.utilcode.util.SPUtils;

import io.reactivex.functions.Consumer;

public class BindingAliPresenter extends BasePresenter<BindingAliView> {
    public BindingAliPresenter(BindingAliView mvpView, Context context) {
        super(mvpView, context);
    }

    /**
     * 绑定支付宝
     */
    public void getBindingAli(String name, String account) {
        // Clearing first keeps fields from an earlier request on this presenter out of both the
        // body and the signature.
        params.clear();

        long time = ChannelUtil.getNetTime(context).getTime();
        String timeMillis = String.valueOf(time);
        // Keeps the first ten digits of the network time, e.g. 1234567890123 becomes "1234567890";
        // a shorter string is sent unchanged.
        if (timeMillis != null && timeMillis.length() >= 10) {
            timeMillis = timeMillis.substring(0, 10);
        }

        params.put("timestamp", timeMillis);
        params.put("ver", "1.1.2");
        params.put("source",  ChannelUtil.getChannelName(context));
        params.put("name",  name);
        params.put("account", account);

        String token = SPUtils.getInstance().getString("token");
        // The sign is taken after every field is put and before "sign" itself, so it never covers
        // itself; a field added after this line would be sent unsigned.
        String sign = MD5Util.getCompareTo(params) + token;
        params.put("sign", MD5Util.md5(sign));

        toSubscribe(AppClient.retrofit().create(ApiService.class)
                .getBindAil(returnParamsBody()), new Consumer<BaseResult<BindAliModel>>() {
            @Override
            public void accept(BaseResult<BindAliModel> result) throws Exception {
                if (result.getCode() == HttpEngine.REQ_SUCCESS) {
                    mvpView.getBindAilSuccess(result.getData());
                } else {
                    mvpView.getBindAilFail(result.getMsg());
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                // Any error raised by the request stream reaches the view as a fixed message, and
                // the throwable itself is dropped.
                mvpView.getBindAilFail("绑定支付宝失败");
            }
        });
    }
}
