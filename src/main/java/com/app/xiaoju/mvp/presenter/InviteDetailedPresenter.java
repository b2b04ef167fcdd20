/*
 * Loads one page of a user's invitees in the order the caller asks for, and hands the
 * InviteListModel or an error message to InviteDetailedView.
 */
package com.app.xiaoju.mvp.presenter;

import android.content.Context;

import com.app.xiaoju.constant.ApiService;
import com.app.xiaoju.constant.HttpEngine;
import com.app.xiaoju.model.InviteListModel;
import com.app.xiaoju.model.baseentity.BaseResult;
import com.app.xiaoju.mvp.presenter.basepresenter.BasePresenter;
import com.app.xiaoju.mvp.view.InviteDetailedView;
import com.app.xiaoju.rxJava.AppClient;
import com.app.xiaoju.utils.ChannelUtil;
import com.app.xiaoju.utils.MD5Util;
import com.blankj.utilcode.util.SPUtils;

import io.reactivex.functions.Consumer;

/**
 * Invitee list, sorted by a field (parent_time or task_count) in an order (asc or desc).
 */
public class InviteDetailedPresenter extends BasePresenter<InviteDetailedView> {
    public InviteDetailedPresenter(InviteDetailedView mvpView, Context context) {
        super(mvpView, context);
    }

    /**
     * 邀请列表
     */
    public void getSearch(int page, String sort, String order, int uid) {
        params.clear();
        String t = String.valueOf(ChannelUtil.getNetTime(context).getTime());
        // Only the first ten digits of the time are sent, so a longer value such as 1234567890123
        // becomes 1234567890.
        if (t.length() >= 10)
            t = t.substring(0, 10);
        params.put("timestamp", t);
        params.put("ver", "1.1.2");
        params.put("source", ChannelUtil.getChannelName(context));
        // page, sort, order and uid are not checked here. The caller's values go straight into the
        // body and the sign, so an unexpected sort or order value is left to the server.
        params.put("page", page);
        params.put("sort", sort);
        params.put("order", order);
        params.put("uid", uid);
        // Every key must be in params before the sign is worked out.
        params.put("sign", MD5Util.md5(MD5Util.getCompareTo(params) + SPUtils.getInstance().getString("token")));
        toSubscribe(AppClient.retrofit().create(ApiService.class).getInviteList(returnParamsBody()),
                new Consumer<BaseResult<InviteListModel>>() {
                    @Override
                    public void accept(BaseResult<InviteListModel> result) throws Exception {
                        // A failing code and a thrown error both end in getInviteListFail, the
                        // first with the server's msg and the second with a fixed text. The view
                        // therefore cannot tell them apart by callback.
                        if (result.getCode() == HttpEngine.REQ_SUCCESS) {
                            mvpView.getInviteListSuccess(result.getData());
                        } else {
                            mvpView.getInviteListFail(result.getMsg());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        mvpView.getInviteListFail("邀请列表加载失败");
                    }
                });
    }
}
