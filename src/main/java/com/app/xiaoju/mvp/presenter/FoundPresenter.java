/*
 * Fetches ranking data for a FoundView through one signed request and sends the single reply to
 * two view callbacks. getIncomeAccept clears the params map inherited from BasePresenter. It fills
 * the map with a seconds timestamp, version and channel, then signs it with an MD5 digest that
 * also mixes in the stored token. It then hands the request to toSubscribe, with one consumer for
 * server replies and one for errors raised in the stream.
 */
package com.app.xiaoju.mvp.presenter;

import android.content.Context;

import com.app.xiaoju.constant.ApiService;
import com.app.xiaoju.constant.HttpEngine;
import com.app.xiaoju.model.RankingModel;
import com.app.xiaoju.model.baseentity.BaseResult;
import com.app.xiaoju.mvp.presenter.basepresenter.BasePresenter;
import com.app.xiaoju.mvp.view.FoundView;
import com.app.xiaoju.rxJava.AppClient;
import com.app.xiaoju.utils.ChannelUtil;
import com.app.xiaoju.utils.MD5Util;
import com.blankj.utilcode.util.SPUtils;

import io.reactivex.functions.Consumer;

public class FoundPresenter extends BasePresenter<FoundView> {
    public FoundPresenter(FoundView mvpView, Context context) {
        super(mvpView, context);
    }

    public void getIncomeAccept() {
        params.clear();
        // getTime() gives milliseconds, so keeping the first 10 characters turns a 13-digit value
        // such as 1234567890123 into 1234567890 seconds; a shorter string is sent unchanged.
        String time = String.valueOf(ChannelUtil.getNetTime(context).getTime());
        if (time.length() >= 10) {
            time = time.substring(0, 10);
        }
        params.put("timestamp", time);
        params.put("ver", "1.1.2");
        params.put("source", ChannelUtil.getChannelName(context));
        String token = SPUtils.getInstance().getString("token");

        // The digest covers params as they stand here, so sign is put last and is not part of its
        // own hash; the token joins the digest input but is never put into params.
        String paramString = MD5Util.getCompareTo(params);
        String sign = paramString + token;
        params.put("sign", MD5Util.md5(sign));
        toSubscribe(AppClient.retrofit().create(ApiService.class).getRanking(returnParamsBody()), new Consumer<BaseResult<RankingModel>>() {
                    @Override
                    public void accept(BaseResult<RankingModel> result) throws Exception {
                        // Both callbacks receive the same data, accept first and ranking second; a
                        // non-success code or a thrown error likewise fails both with one message.
                        if (result.getCode() == HttpEngine.REQ_SUCCESS) {
                            mvpView.getIncomeAcceptSuccess(result.getData());
                            mvpView.getIncomeRankingSuccess(result.getData());
                        } else {
                            mvpView.getIncomeAcceptFail(result.getMsg());
                            mvpView.getIncomeRankingFail(result.getMsg());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        mvpView.getIncomeAcceptFail("获取失败");
                        mvpView.getIncomeRankingFail("获取失败");
                    }
                }

        );
    }
}
