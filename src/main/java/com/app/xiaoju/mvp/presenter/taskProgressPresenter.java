/*
 * Loads one page of task review entries filtered by review status. getSchedule signs page, limit,
 * status and the common fields, then sends them through toSubscribe. It passes either the
 * TaskProgressModel or an error message to taskProgressView on the main thread.
 */
package com.app.xiaoju.mvp.presenter;

import android.content.Context;

import com.app.xiaoju.constant.ApiService;
import com.app.xiaoju.constant.HttpEngine;
import com.app.xiaoju.model.TaskProgressModel;
import com.app.xiaoju.model.baseentity.BaseResult;
import com.app.xiaoju.mvp.presenter.basepresenter.BasePresenter;
import com.app.xiaoju.mvp.view.taskProgressView;
import com.app.xiaoju.rxJava.AppClient;
import com.app.xiaoju.utils.ChannelUtil;
import com.app.xiaoju.utils.MD5Util;
import com.blankj.utilcode.util.SPUtils;

import io.reactivex.functions.Consumer;

public class taskProgressPresenter extends BasePresenter<taskProgressView> {

    public taskProgressPresenter(taskProgressView mvpView, Context context) {
        super(mvpView, context);
    }

    /**
     * 获取任务列表审核信息
     *
     * @param page   页码
     * @param status 审核状态
     */
    public void getSchedule(int page, int status) {
        params.clear();
        String t = String.valueOf(ChannelUtil.getNetTime(context).getTime());
        if (t.length() >= 10)
            t = t.substring(0, 10);

        params.put("timestamp", t);
        params.put("ver", "1.1.2");
        // page and status come from the caller and limit is fixed at 20; all three are put before
        // signing, so the sign covers them.
        params.put("page", page);
        params.put("limit", 20);
        params.put("status", status);
        params.put("source", ChannelUtil.getChannelName(context));
        String token = SPUtils.getInstance().getString("token");
        String md5Str = MD5Util.getCompareTo(params) + token;
        params.put("sign", MD5Util.md5(md5Str));
        // The body is serialized from params at this call, before any later getSchedule call
        // clears the map.
        toSubscribe(AppClient.retrofit().create(ApiService.class).getSchedule(returnParamsBody()),
                new Consumer<BaseResult<TaskProgressModel>>() {
                    @Override
                    public void accept(BaseResult<TaskProgressModel> taskProgressModelBaseResult) throws Exception {
                        if (taskProgressModelBaseResult.getCode() == HttpEngine.REQ_SUCCESS) {
                            mvpView.getScheduleSuccess(taskProgressModelBaseResult.getData());
                        } else {
                            mvpView.getScheduleFail(taskProgressModelBaseResult.getMsg());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // Any thrown error, such as a failed connection, shows a fixed message
                        // instead of the exception text.
                        mvpView.getScheduleFail("获取任务审核列表失败");
                    }
                });
    }
}
