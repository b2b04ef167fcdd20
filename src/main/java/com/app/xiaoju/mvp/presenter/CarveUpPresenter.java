package com.app.xiaoju.mvp.presenter;

import android.content.Context;

import com.app.xiaoju.constant.ApiService;
import com.app.xiaoju.constant.HttpEngine;
import com.app.xiaoju.model.CarveAwardModel;
import com.app.xiaoju.model.CarveModel;
import com.app.xiaoju.model.baseentity.BaseResult;
import com.app.xiaoju.mvp.presenter.basepresenter.BasePresenter;
import com.app.xiaoju.mvp.view.CarveUpView;
import com.app.xiaoju.rxJava.AppClient;
import com.app.xiaoju.utils.ChannelUtil;
import com.app.xiaoju.utils.MD5Util;
import com.blankj.utilcode.util.SPUtils;

import io.reactivex.functions.Consumer;

public class CarveUpPresenter extends BasePresenter<CarveUpView> {
    public CarveUpPresenter(CarveUpView mvpView, Context context) {
        super(mvpView, context);
    }

    /**
     * 获取瓜分活动数据
     */
    public void getCarve() {
        // Clearing drops any sign left from a previous call, which would otherwise be folded into
        // the new signature.
        params.clear();

        long time = ChannelUtil.getNetTime(context).getTime();
        String timeMillis = String.valueOf(time);
        // Ten-digit truncation, e.g. 1234567890123 gives "1234567890"; a shorter string is kept
        // whole.
        if (timeMillis != null && timeMillis.length() >= 10) {
            timeMillis = timeMillis.substring(0, 10);
        }

        params.put("timestamp", timeMillis);
        params.put("ver", "1.1.2");
        params.put("source",  ChannelUtil.getChannelName(context));

        String token = SPUtils.getInstance().getString("token");
        // The signature covers timestamp, ver and source only, since "sign" is put afterwards.
        String sign = MD5Util.getCompareTo(params) + token;
        params.put("sign", MD5Util.md5(sign));

        toSubscribe(AppClient.retrofit().create(ApiService.class)
                .getCarve(returnParamsBody(params)), new Consumer<BaseResult<CarveModel>>() {
            @Override
            public void accept(BaseResult<CarveModel> result) throws Exception {
                // Only REQ_SUCCESS passes data on; any other code forwards the server message
                // instead.
                if (HttpEngine.REQ_SUCCESS == result.getCode()) {
                    mvpView.getCarveSuccess(result.getData());
                } else {
                    mvpView.getCarveFail(result.getMsg());
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                mvpView.getCarveFail("获取瓜分活动数据失败");
            }
        });
    }

    /**
     * 领取奖励
     */
    public void getCarveAward() {
        // Sends the same fields as getCarve; the endpoint alone distinguishes claiming the award.
        params.clear();

        long time = ChannelUtil.getNetTime(context).getTime();
        String timeMillis = String.valueOf(time);
        if (timeMillis != null && timeMillis.length() >= 10) {
            timeMillis = timeMillis.substring(0, 10);
        }

        params.put("timestamp", timeMillis);
        params.put("ver", "1.1.2");
        params.put("source",  ChannelUtil.getChannelName(context));

        String token = SPUtils.getInstance().getString("token");
        String sign = MD5Util.getCompareTo(params) + token;
        params.put("sign", MD5Util.md5(sign));

        toSubscribe(AppClient.retrofit().create(ApiService.class)
                .getCarveAward(returnParamsBody(params)), new Consumer<BaseResult<CarveAwardModel>>() {
            @Override
            public void accept(BaseResult<CarveAwardModel> result) throws Exception {
                if (HttpEngine.REQ_SUCCESS == result.getCode()) {
                    mvpView.getCarveAwardSuccess(result.getData());
                } else {
                    mvpView.getCarveAwardFail(result.getMsg());
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                mvpView.getCarveAwardFail("领取瓜分活动奖励失败");
            }
        });
    }

    /**
     * 报名瓜分活动
     */
    public void getCarveApply() {
        // Same fields again; the sign-up request is chosen only by the ApiService method called
        // below.
        params.clear();

        long time = ChannelUtil.getNetTime(context).getTime();
        String timeMillis = String.valueOf(time);
        if (timeMillis != null && timeMillis.length() >= 10) {
            timeMillis = timeMillis.substring(0, 10);
        }

        params.put("timestamp", timeMillis);
        params.put("ver", "1.1.2");
        params.put("source",  ChannelUtil.getChannelName(context));

        String token = SPUtils.getInstance().getString("token");
        String sign = MD5Util.getCompareTo(params) + token;
        params.put("sign", MD5Util.md5(sign));

        toSubscribe(AppClient.retrofit().create(ApiService.class)
                .getCarveApply(returnParamsBody(params)), new Consumer<BaseResult<Object>>() {
            @Override
            public void accept(BaseResult<Object> result) throws Exception {
                if (HttpEngine.REQ_SUCCESS == result.getCode()) {
                    // The data is untyped here, so it is passed on as text; a null payload arrives
                    // as the string "null".
                    mvpView.getCarveApplySuccess(String.valueOf(result.getData()));
                } else {
                    mvpView.getCarveApplyFail(result.getMsg());
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                mvpView.getCarveApplyFail("瓜分活动报名失败");
            }
        });
    }
}
