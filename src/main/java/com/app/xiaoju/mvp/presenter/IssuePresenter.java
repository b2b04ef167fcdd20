/*
 * Loads the FAQ for the issue screen with one signed request and passes the FaqModel or a failure
 * message to IssueView.
 */
package com.app.xiaoju.mvp.presenter;

import android.content.Context;

import com.app.xiaoju.constant.ApiService;
import com.app.xiaoju.constant.HttpEngine;
import com.app.xiaoju.model.FaqModel;
import com.app.xiaoju.model.baseentity.BaseResult;
import com.app.xiaoju.mvp.presenter.basepresenter.BasePresenter;
import com.app.xiaoju.mvp.view.IssueView;
import com.app.xiaoju.rxJava.AppClient;
import com.app.xiaoju.utils.ChannelUtil;
import com.app.xiaoju.utils.MD5Util;
import com.blankj.utilcode.util.SPUtils;

import io.reactivex.functions.Consumer;

/**
 * Presenter for the FAQ screen.
 */
public class IssuePresenter extends BasePresenter<IssueView> {
    public IssuePresenter(IssueView mvpView, Context context) {
        super(mvpView, context);
    }

    /**
     * Takes no arguments, so the sign covers only the timestamp, ver and source keys plus the
     * stored token.
     */
    public void getFaq() {
        params.clear();

        long time = ChannelUtil.getNetTime(context).getTime();
        String timeMillis = String.valueOf(time);
        // String.valueOf on a long never returns null, so only the length test matters:
        // 1234567890123 is cut to 1234567890.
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
                .getFaq(returnParamsBody()), new Consumer<BaseResult<FaqModel>>() {
            @Override
            public void accept(BaseResult<FaqModel> result) throws Exception {
                // Only HttpEngine.REQ_SUCCESS leads to getFaqSuccess. Other codes pass the
                // server's msg to getFaqFail, and a thrown error passes a fixed text.
                if (result.getCode() == HttpEngine.REQ_SUCCESS) {
                    mvpView.getFaqSuccess(result.getData());
                } else {
                    mvpView.getFaqFail(result.getMsg());
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                mvpView.getFaqFail("获取常见问题失败");
            }
        });
    }
}
