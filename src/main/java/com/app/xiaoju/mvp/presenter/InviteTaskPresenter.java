/*
 * Lists the invite tasks and claims one task's reward by id, each through a signed request whose
 * result goes to InviteTaskView. Both methods rebuild the shared params map from scratch, so the
 * claim's id key never goes into a later list request. The presenter does not reload the list
 * after a claim; that is left to the view.
 */
package com.app.xiaoju.mvp.presenter;

import android.content.Context;

import com.app.xiaoju.constant.ApiService;
import com.app.xiaoju.constant.HttpEngine;
import com.app.xiaoju.model.InviteDrawModel;
import com.app.xiaoju.model.InviteTaskModel;
import com.app.xiaoju.model.baseentity.BaseResult;
import com.app.xiaoju.mvp.presenter.basepresenter.BasePresenter;
import com.app.xiaoju.mvp.view.InviteTaskView;
import com.app.xiaoju.rxJava.AppClient;
import com.app.xiaoju.utils.ChannelUtil;
import com.app.xiaoju.utils.MD5Util;
import com.blankj.utilcode.util.SPUtils;

import io.reactivex.functions.Consumer;

/**
 * Invite tasks: loads the task list and claims a task's reward.
 */
public class InviteTaskPresenter extends BasePresenter<InviteTaskView> {
    public InviteTaskPresenter(InviteTaskView mvpView, Context context) {
        super(mvpView, context);
    }

    /**
     * 邀请任务
     */
    public void getInviteTask() {
        params.clear();
        String t = String.valueOf(ChannelUtil.getNetTime(context).getTime());
        // A value longer than ten digits is cut to its first ten, so 1234567890123 is sent as
        // 1234567890.
        if (t.length() >= 10)
            t = t.substring(0, 10);
        params.put("timestamp", t);
        params.put("ver", "1.1.2");
        params.put("source", ChannelUtil.getChannelName(context));
        // Every key must be in params before the sign is worked out.
        params.put("sign", MD5Util.md5(MD5Util.getCompareTo(params) + SPUtils.getInstance().getString("token")));
        toSubscribe(AppClient.retrofit().create(ApiService.class).getInviteTask(returnParamsBody()),
                new Consumer<BaseResult<InviteTaskModel>>() {
                    @Override
                    public void accept(BaseResult<InviteTaskModel> result) throws Exception {
                        // Success needs the exact REQ_SUCCESS code. The task data is passed on
                        // without checks, so a null data reaches getInviteTaskSuccess as null.
                        if (result.getCode() == HttpEngine.REQ_SUCCESS) {
                            mvpView.getInviteTaskSuccess(result.getData());
                        } else {
                            mvpView.getInviteTaskFail(result.getMsg());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        mvpView.getInviteTaskFail("邀请任务加载失败");
                    }
                });
    }

    /**
     * 领取邀请任务奖励
     */
    public void getInviteDraw(int id) {
        params.clear();
        String t = String.valueOf(ChannelUtil.getNetTime(context).getTime());
        if (t.length() >= 10)
            t = t.substring(0, 10);
        params.put("timestamp", t);
        params.put("ver", "1.1.2");
        params.put("source", ChannelUtil.getChannelName(context));
        // id is sent as an int and is not checked against the tasks loaded by getInviteTask.
        params.put("id", id);
        // Every key must be in params before the sign is worked out.
        params.put("sign", MD5Util.md5(MD5Util.getCompareTo(params) + SPUtils.getInstance().getString("token")));
        toSubscribe(AppClient.retrofit().create(ApiService.class).getInviteDraw(returnParamsBody()),
                new Consumer<BaseResult<InviteDrawModel>>() {
                    @Override
                    public void accept(BaseResult<InviteDrawModel> result) throws Exception {
                        if (result.getCode() == HttpEngine.REQ_SUCCESS) {
                            // On success the InviteDrawModel reply goes to the view as it is. A
                            // failure code shows the server's msg, and a thrown error shows a
                            // fixed text.
                            mvpView.getInviteDrawSuccess(result.getData());
                        } else {
                            mvpView.getInviteDrawFail(result.getMsg());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        mvpView.getInviteDrawFail("领取失败");
                    }
                });
    }
}
