package com.app.xiaoju.mvp.presenter;

import android.content.Context;

import com.app.xiaoju.constant.ApiService;
import com.app.xiaoju.constant.HttpEngine;
import com.app.xiaoju.model.VideoConfigModel;
import com.app.xiaoju.model.VideoDrawModel;
import com.app.xiaoju.model.VideoTaskModel;
import com.app.xiaoju.model.baseentity.BaseResult;
import com.app.xiaoju.mvp.presenter.basepresenter.BasePresenter;
import com.app.xiaoju.mvp.view.EasyTaskView;
import com.app.xiaoju.rxJava.AppClient;
import com.app.xiaoju.utils.ChannelUtil;
import com.app.xiaoju.utils.MD5Util;
import com.blankj.utilcode.util.SPUtils;

import io.reactivex.functions.Consumer;

public class EasyTaskPresenter extends BasePresenter<EasyTaskView> {
    public EasyTaskPresenter(EasyTaskView mvpView, Context context) {
        super(mvpView, context);
    }

    /**
     * 获取任务数据
     */
    public void getTask() {
        // Clearing keeps an id left by getClick out of this request and its signature.
        params.clear();

        long time = ChannelUtil.getNetTime(context).getTime();
        String timeMillis = String.valueOf(time);
        // Takes the first ten digits of the network time, e.g. 1234567890123 gives "1234567890";
        // fewer digits are sent whole.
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
                .getVideoTask(returnParamsBody()), new Consumer<BaseResult<VideoTaskModel>>() {
            @Override
            public void accept(BaseResult<VideoTaskModel> result) throws Exception {
                // Only the exact REQ_SUCCESS code counts as success; every other code is treated
                // as failure with the server's message.
                if (result.getCode() == HttpEngine.REQ_SUCCESS) {
                    mvpView.getTaskModelSuccess(result.getData());
                } else {
                    mvpView.getTaskModelFail(result.getMsg());
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                mvpView.getTaskModelFail("获取失败");
            }
        });
    }

    /**
     * 轻松赚，领取
     */
    public void getClick(int id) {
        // Cleared before the id is added, so only this call's id is signed and sent.
        params.clear();

        long time = ChannelUtil.getNetTime(context).getTime();
        String timeMillis = String.valueOf(time);
        if (timeMillis != null && timeMillis.length() >= 10) {
            timeMillis = timeMillis.substring(0, 10);
        }

        params.put("timestamp", timeMillis);
        params.put("ver", "1.1.2");
        // The id goes into the map as a boxed Integer and is put before signing, so the sign
        // covers it.
        params.put("id", id);
        params.put("source", ChannelUtil.getChannelName(context));

        String token = SPUtils.getInstance().getString("token");
        String sign = MD5Util.getCompareTo(params) + token;
        // Signed after all four fields are in; "sign" is not part of its own input.
        params.put("sign", MD5Util.md5(sign));

        toSubscribe(AppClient.retrofit().create(ApiService.class)
                .getVideoDraw(returnParamsBody()), new Consumer<BaseResult<VideoDrawModel>>() {
            @Override
            public void accept(BaseResult<VideoDrawModel> result) throws Exception {
                if (result.getCode() == HttpEngine.REQ_SUCCESS) {
                    mvpView.getClickSuccess(result.getData());
                } else {
                    mvpView.getClickFail(result.getMsg());
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                mvpView.getClickFail("领取任务失败");
            }
        });
    }

    /**
     * 视频上报
     */
    public void getVideoReq() {
        // Reset so the previous request's sign and id cannot leak into this report.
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
                .getVideoReq(returnParamsBody()), new Consumer<BaseResult<Object>>() {
            @Override
            public void accept(BaseResult<Object> result) throws Exception {
                if (result.getCode() == HttpEngine.REQ_SUCCESS) {
                    // The payload is untyped and is passed on as text; a null payload becomes the
                    // string "null".
                    mvpView.getVideoReqSuccess(String.valueOf(result.getData()));
                } else {
                    mvpView.getVideoReqFail(result.getMsg());
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                mvpView.getVideoReqFail("视频上报失败");
            }
        });
    }

    /**
     * 获取视频配置数据
     */
    public void getVideoConfig() {
        // Sends the same three signed fields as getTask; only the endpoint and callbacks differ.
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
                .getVideoConfig(returnParamsBody()), new Consumer<BaseResult<VideoConfigModel>>() {
            @Override
            public void accept(BaseResult<VideoConfigModel> result) throws Exception {
                if (result.getCode() == HttpEngine.REQ_SUCCESS) {
                    mvpView.getVideoConfigSuccess(result.getData());
                } else {
                    mvpView.getVideoConfigFail(result.getMsg());
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                // A stream error here reports a fixed text rather than the throwable.
                mvpView.getVideoConfigFail("上报失败");
            }
        });
    }
}
