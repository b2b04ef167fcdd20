package com.app.xiaoju.mvp.presenter;

import android.content.Context;

import com.app.xiaoju.constant.ApiService;
import com.app.xiaoju.constant.HttpEngine;
import com.app.xiaoju.model.BasicImageModel;
import com.app.xiaoju.model.FeedbackModel;
import com.app.xiaoju.model.StsModel;
import com.app.xiaoju.model.baseentity.BaseResult;
import com.app.xiaoju.mvp.presenter.basepresenter.BasePresenter;
import com.app.xiaoju.mvp.view.CoupleView;
import com.app.xiaoju.rxJava.AppClient;
import com.app.xiaoju.utils.ChannelUtil;
import com.app.xiaoju.utils.MD5Util;
import com.blankj.utilcode.util.SPUtils;
import com.google.gson.Gson;

import io.reactivex.functions.Consumer;

import java.util.List;

public class CouplePresenter extends BasePresenter<CoupleView> {
    public CouplePresenter(CoupleView mvpView, Context context) {
        super(mvpView, context);
    }

    /**
     * 获取sts
     */
    public void getSts() {
        // Cleared so feedback fields from an earlier getFeedback call are neither resent nor
        // signed here.
        params.clear();

        long time = ChannelUtil.getNetTime(context).getTime();
        String timeMillis = String.valueOf(time);
        if (timeMillis != null && timeMillis.length() >= 10) {
            timeMillis = timeMillis.substring(0, 10);
        }

        params.put("timestamp", timeMillis);
        params.put("ver", "1.1.2");
        params.put("source", ChannelUtil.getChannelName(context));

        String token = SPUtils.getInstance().getString("token");
        String sign = MD5Util.getCompareTo(params) + token;
        params.put("sign", MD5Util.md5(sign));

        toSubscribe(AppClient.retrofit().create(ApiService.class)
                .getSts(returnParamsBody()), new Consumer<BaseResult<StsModel>>() {
            @Override
            public void accept(BaseResult<StsModel> result) throws Exception {
                if (result.getCode() == HttpEngine.REQ_SUCCESS) {
                    mvpView.getStsSuccess(result.getData());
                } else {
                    mvpView.getStsFail(result.getMsg());
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                mvpView.getStsFail("sts授权失败");
            }
        });
    }

    /**
     * 反馈
     */
    public void getFeedback(String content, List<BasicImageModel> images, String wx, String type, String tel) {
        params.clear();

        long time = ChannelUtil.getNetTime(context).getTime();
        String timeMillis = String.valueOf(time);
        if (timeMillis != null && timeMillis.length() >= 10) {
            // Keeps the first ten digits, e.g. 1234567890123 becomes "1234567890".
            timeMillis = timeMillis.substring(0, 10);
        }

        params.put("timestamp", timeMillis);
        params.put("ver", "1.1.2");
        params.put("source", ChannelUtil.getChannelName(context));
        params.put("content", content);
        // The image list is sent as one JSON string, so the sign covers that text; Gson writes a
        // null list as "null".
        params.put("images", new Gson().toJson(images));
        params.put("type", type);
        params.put("wx", wx);
        params.put("tel", tel);

        String token = SPUtils.getInstance().getString("token");
        // All eight fields above are signed; "sign" is added afterwards and so is excluded from
        // its own input.
        String sign = MD5Util.getCompareTo(params) + token;
        params.put("sign", MD5Util.md5(sign));

        toSubscribe(AppClient.retrofit().create(ApiService.class)
                .getFeedback(returnParamsBody()), new Consumer<BaseResult<FeedbackModel>>() {
            @Override
            public void accept(BaseResult<FeedbackModel> result) throws Exception {
                if (result.getCode() == HttpEngine.REQ_SUCCESS) {
                    mvpView.getFeedbackSuccess(result.getData());
                } else {
                    mvpView.getFeedbackFail(result.getMsg());
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                // Errors from the request stream become a fixed message, and the throwable is
                // dropped.
                mvpView.getFeedbackFail("反馈失败");
            }
        });
    }
}
