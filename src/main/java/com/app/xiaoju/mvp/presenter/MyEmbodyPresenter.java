/*
 * Loads withdraw options and submits a withdrawal for MyEmbodyView, both as signed requests built
 * in the shared params map. Each call clears params and adds timestamp, version and channel, plus
 * value for a withdrawal. It then appends an MD5 sign over getCompareTo(params) and the stored
 * token. A reply coded HttpEngine.REQ_SUCCESS goes to the Success method, other codes go to Fail
 * with the server message, and thrown errors go to Fail with a fixed text.
 */
package com.app.xiaoju.mvp.presenter;

import android.content.Context;

import com.app.xiaoju.constant.ApiService;
import com.app.xiaoju.constant.HttpEngine;
import com.app.xiaoju.model.WidthDrawSetModel;
import com.app.xiaoju.model.baseentity.BaseResult;
import com.app.xiaoju.mvp.presenter.basepresenter.BasePresenter;
import com.app.xiaoju.mvp.view.MyEmbodyView;
import com.app.xiaoju.rxJava.AppClient;
import com.app.xiaoju.utils.ChannelUtil;
import com.app.xiaoju.utils.MD5Util;
import com.blankj.utilcode.util.SPUtils;

import io.reactivex.functions.Consumer;

/**
 * Withdraw screen: loads the withdraw options and sends a withdrawal of the chosen amount.
 */
public class MyEmbodyPresenter extends BasePresenter<MyEmbodyView> {
    public MyEmbodyPresenter(MyEmbodyView mvpView, Context context) {
        super(mvpView, context);
    }

    /**
     * 提现选项
     */
    public void getWidthDrawSet() {
        // Cleared because params is shared, so a value key left by getWidthDraw is not sent with
        // the options request.
        params.clear();
        String t = String.valueOf(ChannelUtil.getNetTime(context).getTime());
        // Ten leading digits of the network time are kept: 1700000000123 becomes "1700000000".
        if (t.length() >= 10)
            t = t.substring(0, 10);
        params.put("timestamp", t);
        params.put("ver", "1.1.2");
        params.put("source", ChannelUtil.getChannelName(context));
        // Every key must be in params before the sign is worked out.
        params.put("sign", MD5Util.md5(MD5Util.getCompareTo(params) + SPUtils.getInstance().getString("token")));
        toSubscribe(AppClient.retrofit().create(ApiService.class).getWidthDrawSet(returnParamsBody()),
                new Consumer<BaseResult<WidthDrawSetModel>>() {
                    @Override
                    public void accept(BaseResult<WidthDrawSetModel> result) throws Exception {
                        if (result.getCode() == HttpEngine.REQ_SUCCESS) {
                            // The options model is passed to the view as returned.
                            mvpView.getWidthDrawSetSuccess(result.getData());
                        } else {
                            mvpView.getWidthDrawSetFail(result.getMsg());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // Thrown errors carry no server message, so a fixed text is used.
                        mvpView.getWidthDrawSetFail("提现信息加载失败");
                    }
                });
    }

    /**
     * 提现; the reply carries no data, only its message is shown.
     */
    public void getWidthDraw(int value) {
        // Rebuilt from empty so that only this request's keys are sent and signed.
        params.clear();
        String t = String.valueOf(ChannelUtil.getNetTime(context).getTime());
        if (t.length() >= 10)
            t = t.substring(0, 10);
        params.put("timestamp", t);
        params.put("ver", "1.1.2");
        params.put("source", ChannelUtil.getChannelName(context));
        // value goes in as an Integer. Because it is put before sign, the amount is covered by the
        // signature.
        params.put("value", value);
        // Every key must be in params before the sign is worked out.
        params.put("sign", MD5Util.md5(MD5Util.getCompareTo(params) + SPUtils.getInstance().getString("token")));
        toSubscribe(AppClient.retrofit().create(ApiService.class).getWidthDraw(returnParamsBody()),
                new Consumer<BaseResult<Object>>() {
                    @Override
                    public void accept(BaseResult<Object> result) throws Exception {
                        if (result.getCode() == HttpEngine.REQ_SUCCESS) {
                            // Success gets the server message, not data: the reply is typed
                            // BaseResult<Object> and its data is never read.
                            mvpView.getWidthDrawSuccess(result.getMsg());
                        } else {
                            mvpView.getWidthDrawFail(result.getMsg());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // Any thrown error reports a fixed withdraw-failed text.
                        mvpView.getWidthDrawFail("提现失败");
                    }
                });
    }
}
