/*
 * Fetches a demand's detail and STS upload credentials, and submits a task with its images, each
 * as one signed request. Each method rebuilds the inherited params map from scratch: a seconds
 * timestamp, the fixed version "1.1.2", the channel name and then its own fields. Last comes a
 * sign worked out over everything already in the map plus the stored token. The request goes out
 * through the matching ApiService call. REQ_SUCCESS sends the data to the view's success callback,
 * any other code sends the server message to the fail callback, and a thrown call sends a fixed
 * message.
 */
package com.app.xiaoju.mvp.presenter;

import android.content.Context;

import com.app.xiaoju.constant.ApiService;
import com.app.xiaoju.constant.HttpEngine;
import com.app.xiaoju.model.ActiveModel;
import com.app.xiaoju.model.BasicImageModel;
import com.app.xiaoju.model.CrowdDetailModel;
import com.app.xiaoju.model.StsModel;
import com.app.xiaoju.model.baseentity.BaseResult;
import com.app.xiaoju.mvp.presenter.basepresenter.BasePresenter;
import com.app.xiaoju.mvp.view.PublishRecyclerItemDetailsView;
import com.app.xiaoju.rxJava.AppClient;
import com.app.xiaoju.utils.ChannelUtil;
import com.app.xiaoju.utils.MD5Util;
import com.blankj.utilcode.util.SPUtils;
import com.google.gson.Gson;

import io.reactivex.functions.Consumer;

import java.util.List;

/**
 * Presenter for a published demand's details: the detail, STS credentials and the task submit.
 */
public class PublishRecyclerItemDetailsPresenter extends BasePresenter<PublishRecyclerItemDetailsView> {
    public PublishRecyclerItemDetailsPresenter(PublishRecyclerItemDetailsView mvpView, Context context) {
        super(mvpView, context);
    }

    /**
     * 需求详情
     */
    public void getCrowdDetail(int id) {
        // params is shared by all three methods, so clearing it stops keys such as id or images
        // from one request leaking into the next request's body and sign.
        params.clear();

        // getTime is in milliseconds. A 13-digit value keeps its first 10 digits, which is the
        // same as dividing by 1000, so the server gets whole seconds. A value with fewer than 10
        // digits is sent unchanged.
        long time = ChannelUtil.getNetTime(context).getTime();
        String timeMillis = String.valueOf(time);
        if (timeMillis != null && timeMillis.length() >= 10) {
            timeMillis = timeMillis.substring(0, 10);
        }

        params.put("timestamp", timeMillis);
        params.put("ver", "1.1.2");
        params.put("source", ChannelUtil.getChannelName(context));
        params.put("id", id);

        String token = SPUtils.getInstance().getString("token");
        // The sign input is the string MD5Util.getCompareTo makes from every key put so far, with
        // the stored token appended. The token is never a key itself, so it only enters through
        // this string.
        String sign = MD5Util.getCompareTo(params) + token;
        // sign is added after it is computed, so it is never part of its own input.
        params.put("sign", MD5Util.md5(sign));

        toSubscribe(AppClient.retrofit().create(ApiService.class)
                .getCrowdDetail(returnParamsBody()), new Consumer<BaseResult<CrowdDetailModel>>() {
            @Override
            public void accept(BaseResult<CrowdDetailModel> result) throws Exception {
                if (result.getCode() == HttpEngine.REQ_SUCCESS) {
                    mvpView.getCrowdDetailSuccess(result.getData());
                } else {
                    mvpView.getCrowdDetailFail(result.getMsg());
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                // Only reached when the request itself throws. A server-side refusal comes through
                // the branch above with the server's own message instead.
                mvpView.getCrowdDetailFail("获取需求详情失败");
            }
        });
    }

    /**
     * 获取sts
     */
    public void getSts() {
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
     * 提交任务
     */
    public void getActiveModel(int type, String tid, String highId, List<BasicImageModel> images) {
        params.clear();

        long time = ChannelUtil.getNetTime(context).getTime();
        String timeMillis = String.valueOf(time);
        if (timeMillis != null && timeMillis.length() >= 10) {
            timeMillis = timeMillis.substring(0, 10);
        }

        params.put("timestamp", timeMillis);
        params.put("ver", "1.1.2");
        params.put("source", ChannelUtil.getChannelName(context));
        params.put("type", type);
        params.put("tid", tid);
        params.put("highId", highId);
        // The image list is sent as a single JSON string, so it enters the sign as one value. Gson
        // writes a null list as the text null.
        params.put("images", new Gson().toJson(images));

        String token = SPUtils.getInstance().getString("token");
        String sign = MD5Util.getCompareTo(params) + token;
        params.put("sign", MD5Util.md5(sign));

        toSubscribe(AppClient.retrofit().create(ApiService.class)
                .getActive(returnParamsBody()), new Consumer<BaseResult<ActiveModel>>() {
            @Override
            public void accept(BaseResult<ActiveModel> result) throws Exception {
                if (result.getCode() == HttpEngine.REQ_SUCCESS) {
                    mvpView.getActiveSuccess(result.getData());
                } else {
                    mvpView.getActiveFail(result.getMsg());
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                mvpView.getActiveFail("提交任务失败");
            }
        });
    }
}
