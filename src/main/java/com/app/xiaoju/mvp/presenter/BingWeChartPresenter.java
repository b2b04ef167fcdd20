package com.app.xiaoju.mvp.presenter;

import android.content.Context;

import com.app.xiaoju.constant.ApiService;
import com.app.xiaoju.constant.HttpEngine;
import com.app.xiaoju.model.BindWeChartModel;
import com.app.xiaoju.model.baseentity.BaseResult;
import com.app.xiaoju.mvp.presenter.basepresenter.BasePresenter;
import com.app.xiaoju.mvp.view.BingWeChartView;
import com.app.xiaoju.rxJava.AppClient;
import com.app.xiaoju.utils.ChannelUtil;
import com.app.xiaoju.utils.MD5Util;
import com.blankj.utilcode.util.SPUtils;

import io.reactivex.functions.Consumer;

public class BingWeChartPresenter extends BasePresenter<BingWeChartView> {
    public BingWeChartPresenter(BingWeChartView mvpView, Context context) {
        super(mvpView, context);
    }

    /**
     * 绑定微信
     */
    public void bingWeChart(String code) {
        // Reset so no key from a previous call on this presenter is sent or signed.
        params.clear();

        long time = ChannelUtil.getNetTime(context).getTime();
        String timeMillis = String.valueOf(time);
        if (timeMillis != null && timeMillis.length() >= 10) {
            timeMillis = timeMillis.substring(0, 10);
        }

        params.put("timestamp", timeMillis);
        params.put("ver", "1.1.2");
        params.put("source", ChannelUtil.getChannelName(context));
        params.put("code", code);

        String token = SPUtils.getInstance().getString("token");
        // The sign is computed over the four fields put above; a new field put after this line
        // would be left out of the signature.
        String sign = MD5Util.getCompareTo(params) + token;
        params.put("sign", MD5Util.md5(sign));

        toSubscribe(AppClient.retrofit().create(ApiService.class)
                .getBindWeChart(returnParamsBody()), new Consumer<BaseResult<BindWeChartModel>>() {
            @Override
            public void accept(BaseResult<BindWeChartModel> result) throws Exception {
                if (result.getCode() == HttpEngine.REQ_SUCCESS) {
                    mvpView.bindWeChartSuccess(result.getData());
                } else {
                    mvpView.bindWeChartFail(result.getMsg());
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                mvpView.bindWeChartFail("微信绑定失败");
            }
        });
    }
}
