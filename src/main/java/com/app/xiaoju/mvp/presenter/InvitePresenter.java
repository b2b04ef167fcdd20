/*
 * Fetches the invite screen's data with a request that carries only the common timestamp, ver and
 * source keys plus their sign. It passes the ApprenticeModel or a failure message to InviteView.
 */
package com.app.xiaoju.mvp.presenter;

import android.content.Context;

import com.app.xiaoju.constant.ApiService;
import com.app.xiaoju.constant.HttpEngine;
import com.app.xiaoju.model.ApprenticeModel;
import com.app.xiaoju.model.baseentity.BaseResult;
import com.app.xiaoju.mvp.presenter.basepresenter.BasePresenter;
import com.app.xiaoju.mvp.view.InviteView;
import com.app.xiaoju.rxJava.AppClient;
import com.app.xiaoju.utils.ChannelUtil;
import com.app.xiaoju.utils.MD5Util;
import com.blankj.utilcode.util.SPUtils;

import io.reactivex.functions.Consumer;

/**
 * Invite screen: loads the share link, texts and invite counts.
 */
public class InvitePresenter extends BasePresenter<InviteView> {
    public InvitePresenter(InviteView mvpView, Context context) {
        super(mvpView, context);
    }

    /**
     * 邀请信息 (the name keeps the caller's spelling).
     */
    public void getApprrentice() {
        // Cleared even though this presenter has a single request, because params is inherited and
        // may still hold the keys of an earlier call on the same presenter object.
        params.clear();
        String t = String.valueOf(ChannelUtil.getNetTime(context).getTime());
        // At most ten digits are kept, so 1234567890123 is sent as 1234567890.
        if (t.length() >= 10)
            t = t.substring(0, 10);
        params.put("timestamp", t);
        params.put("ver", "1.1.2");
        params.put("source", ChannelUtil.getChannelName(context));
        // Every key must be in params before the sign is worked out.
        params.put("sign", MD5Util.md5(MD5Util.getCompareTo(params) + SPUtils.getInstance().getString("token")));
        toSubscribe(AppClient.retrofit().create(ApiService.class).getApprentice(returnParamsBody()),
                new Consumer<BaseResult<ApprenticeModel>>() {
                    @Override
                    public void accept(BaseResult<ApprenticeModel> result) throws Exception {
                        // The view gets data only when the code is HttpEngine.REQ_SUCCESS.
                        // Otherwise getApprenticeFail shows the server's msg, and a thrown error
                        // shows a fixed text instead.
                        if (result.getCode() == HttpEngine.REQ_SUCCESS) {
                            mvpView.getApprenticeSuccess(result.getData());
                        } else {
                            mvpView.getApprenticeFail(result.getMsg());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        mvpView.getApprenticeFail("邀请信息加载失败");
                    }
                });
    }
}
