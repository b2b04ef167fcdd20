/*
 * Backs the task details screen with three signed requests: one task's details, STS credentials,
 * and the submission of filled-in fields and images. Each builds the shared params map in the same
 * order as the other presenters and signs it with the stored token. Each then reports to
 * HomeRecyclerItemDetailsView through a success, a failure with the server's msg, or a failure
 * with a fixed text. The presenter does not link the three calls; the view decides when each is
 * made.
 */
package com.app.xiaoju.mvp.presenter;

import android.content.Context;

import com.app.xiaoju.constant.ApiService;
import com.app.xiaoju.constant.HttpEngine;
import com.app.xiaoju.model.ActiveModel;
import com.app.xiaoju.model.BasicImageModel;
import com.app.xiaoju.model.BasicModel;
import com.app.xiaoju.model.StsModel;
import com.app.xiaoju.model.TaskDetailModel;
import com.app.xiaoju.model.baseentity.BaseResult;
import com.app.xiaoju.mvp.presenter.basepresenter.BasePresenter;
import com.app.xiaoju.mvp.view.HomeRecyclerItemDetailsView;
import com.app.xiaoju.rxJava.AppClient;
import com.app.xiaoju.utils.ChannelUtil;
import com.app.xiaoju.utils.MD5Util;
import com.blankj.utilcode.util.SPUtils;
import com.google.gson.Gson;

import io.reactivex.functions.Consumer;

import java.util.List;

/**
 * Task details screen: the details, STS credentials for the image upload, and the submit.
 */
public class HomeRecyclerItemDetailsPresenter extends BasePresenter<HomeRecyclerItemDetailsView> {

    public HomeRecyclerItemDetailsPresenter(HomeRecyclerItemDetailsView mvpView, Context context) {
        super(mvpView, context);
    }

    /**
     * 任务详情
     */
    public void getTaskDetail(int type, String tid) {
        // Cleared first because the submit call leaves basic, images and highId keys in the same
        // map. Without the clear, those keys would be sent and signed with a later details
        // request.
        params.clear();
        String time = String.valueOf(ChannelUtil.getNetTime(context).getTime());
        if (time.length() >= 10) {
            time = time.substring(0, 10);
        }
        params.put("timestamp", time);
        params.put("ver", "1.1.2");
        params.put("type", type);
        // getActiveModel sends the same type and tid keys, so the values used to load the details
        // can be passed straight to the submit.
        params.put("tid", tid);
        params.put("source", ChannelUtil.getChannelName(context));
        String token = SPUtils.getInstance().getString("token");
        String sign = MD5Util.getCompareTo(params) + token;
        params.put("sign", MD5Util.md5(sign));
        toSubscribe(AppClient.retrofit().create(ApiService.class).getTaskDetail(returnParamsBody()), new Consumer<BaseResult<TaskDetailModel>>() {
            @Override
            public void accept(BaseResult<TaskDetailModel> result) throws Exception {
                if (result.getCode() == HttpEngine.REQ_SUCCESS) {
                    mvpView.getTaskDetailSuccess(result.getData());
                } else {
                    mvpView.getTaskDetailFail(result.getMsg());
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                mvpView.getTaskDetailFail("获取任务详情失败");
            }
        });
    }

    /**
     * 获取sts
     */
    public void getSts() {
        params.clear();
        String time = String.valueOf(ChannelUtil.getNetTime(context).getTime());
        if (time.length() >= 10) {
            time = time.substring(0, 10);
        }
        params.put("timestamp", time);
        params.put("ver", "1.1.2");
        params.put("source", ChannelUtil.getChannelName(context));
        String token = SPUtils.getInstance().getString("token");
        String sign = MD5Util.getCompareTo(params) + token;
        params.put("sign", MD5Util.md5(sign));
        toSubscribe(AppClient.retrofit().create(ApiService.class).getSts(returnParamsBody()), new Consumer<BaseResult<StsModel>>() {
            @Override
            public void accept(BaseResult<StsModel> result) throws Exception {
                if (result.getCode() == HttpEngine.REQ_SUCCESS) {
                    // The credentials go to the view as received and are not stored by the
                    // presenter, so each caller that needs them gets them from getStsSuccess.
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
     * 提交任务; the two lists go as JSON strings, as in CouplePresenter.
     */
    public void getActiveModel(int type, String tid, int highId, List<BasicModel> basic, List<BasicImageModel> images) {
        params.clear();
        String time = String.valueOf(ChannelUtil.getNetTime(context).getTime());
        if (time.length() >= 10) {
            time = time.substring(0, 10);
        }
        params.put("timestamp", time);
        params.put("ver", "1.1.2");
        params.put("type", type);
        params.put("tid", tid);
        params.put("highId", highId);
        // Gson turns each list into JSON text, for example [] for an empty list and null for a
        // null one. That exact text is what the sign covers.
        params.put("basic", new Gson().toJson(basic));
        params.put("images", new Gson().toJson(images));
        params.put("source", ChannelUtil.getChannelName(context));
        String token = SPUtils.getInstance().getString("token");
        String sign = MD5Util.getCompareTo(params) + token;
        params.put("sign", MD5Util.md5(sign));
        toSubscribe(AppClient.retrofit().create(ApiService.class).getActive(returnParamsBody()), new Consumer<BaseResult<ActiveModel>>() {
            @Override
            public void accept(BaseResult<ActiveModel> result) throws Exception {
                if (result.getCode() == HttpEngine.REQ_SUCCESS) {
                    // ActiveModel data reaches the view only on the success code. A rejected
                    // submission never calls getActiveSuccess; it shows the server's msg through
                    // getActiveFail.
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
