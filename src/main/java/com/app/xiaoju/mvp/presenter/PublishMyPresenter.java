/*
 * Requests one page of the user's own published demands for PublishMyView as a signed call. The
 * shared params are cleared, given timestamp, version, channel, page and a fixed limit of 20, and
 * signed with MD5 over getCompareTo(params) plus the stored token. REQ_SUCCESS replies go to
 * getPublishListSuccess. Other codes and thrown errors go to getPublishListFail.
 */
package com.app.xiaoju.mvp.presenter;

import android.content.Context;

import com.app.xiaoju.constant.ApiService;
import com.app.xiaoju.constant.HttpEngine;
import com.app.xiaoju.model.CrowdListModel;
import com.app.xiaoju.model.baseentity.BaseResult;
import com.app.xiaoju.mvp.presenter.basepresenter.BasePresenter;
import com.app.xiaoju.mvp.view.PublishMyView;
import com.app.xiaoju.rxJava.AppClient;
import com.app.xiaoju.utils.ChannelUtil;
import com.app.xiaoju.utils.MD5Util;
import com.blankj.utilcode.util.SPUtils;

import io.reactivex.functions.Consumer;

/**
 * Presenter for the user's own published demands, 20 per page.
 */
public class PublishMyPresenter extends BasePresenter<PublishMyView> {
    public PublishMyPresenter(PublishMyView mvpView, Context context) {
        super(mvpView, context);
    }

    /**
     * 我发布的
     */
    public void getCrowdList(int page) {
        // Cleared because params is shared; old keys would otherwise be sent and signed here.
        params.clear();

        long time = ChannelUtil.getNetTime(context).getTime();
        String timeMillis = String.valueOf(time);
        // Ten leading digits of the millisecond value are kept, e.g. 1700000000123 becomes
        // "1700000000".
        if (timeMillis != null && timeMillis.length() >= 10) {
            timeMillis = timeMillis.substring(0, 10);
        }

        params.put("timestamp", timeMillis);
        params.put("ver", "1.1.2");
        params.put("source", ChannelUtil.getChannelName(context));
        params.put("page", page);
        // Page size fixed at 20; page and limit go in as Integers before signing.
        params.put("limit", 20);

        String token = SPUtils.getInstance().getString("token");
        String sign = MD5Util.getCompareTo(params) + token;
        params.put("sign", MD5Util.md5(sign));

        toSubscribe(AppClient.retrofit().create(ApiService.class)
                .getCrowdList(returnParamsBody()), new Consumer<BaseResult<CrowdListModel>>() {
            @Override
            public void accept(BaseResult<CrowdListModel> result) throws Exception {
                if (result.getCode() == HttpEngine.REQ_SUCCESS) {
                    // The list model goes to the view as returned.
                    mvpView.getPublishListSuccess(result.getData());
                } else {
                    mvpView.getPublishListFail(result.getMsg());
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                // Thrown errors have no server message, so a fixed text is shown.
                mvpView.getPublishListFail("获取发布列表失败");
            }
        });
    }
}
