/*
 * Runs the two signed requests of the publish tab for PublishView: getSts fetches STS credentials
 * and getCrowd submits a demand. Both clear the shared params, add timestamp, version, channel and
 * their own fields, and sign with MD5 over getCompareTo(params) plus the stored token. The view
 * hears of each outcome through a Success method with the reply data, or a Fail method with the
 * server message or a fixed text. getCrowd only takes the example image's url as a string; it
 * uploads nothing itself.
 */
package com.app.xiaoju.mvp.presenter;

import android.content.Context;

import com.app.xiaoju.constant.ApiService;
import com.app.xiaoju.constant.HttpEngine;
import com.app.xiaoju.model.CrowdModel;
import com.app.xiaoju.model.StsModel;
import com.app.xiaoju.model.baseentity.BaseResult;
import com.app.xiaoju.mvp.presenter.basepresenter.BasePresenter;
import com.app.xiaoju.mvp.view.PublishView;
import com.app.xiaoju.rxJava.AppClient;
import com.app.xiaoju.utils.ChannelUtil;
import com.app.xiaoju.utils.MD5Util;
import com.blankj.utilcode.util.SPUtils;

import io.reactivex.functions.Consumer;

/**
 * Presenter for the publish tab: STS credentials for the image upload, then the demand itself.
 */
public class PublishPresenter extends BasePresenter<PublishView> {
    public PublishPresenter(PublishView mvpView, Context context) {
        super(mvpView, context);
    }

    /**
     * 获取sts
     */
    public void getSts() {
        // Cleared so that demand fields left by getCrowd are not sent with the STS request.
        params.clear();

        long time = ChannelUtil.getNetTime(context).getTime();
        String timeMillis = String.valueOf(time);
        // The first ten digits are kept: 1700000000123 becomes "1700000000".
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
                    // The credentials model is handed to the view as returned.
                    mvpView.getStsSuccess(result.getData());
                } else {
                    mvpView.getStsFail(result.getMsg());
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                // Any thrown error reports a fixed STS-failed text.
                mvpView.getStsFail("sts授权失败");
            }
        });
    }

    /**
     * 发布需求: 名称, 描述, 示例图片url, 类型(spinner 文字), 价格, 电话
     */
    public void getCrowd(String name, String desc, String url, String spinner, String price, String phone) {
        // Rebuilt from empty because params is shared with getSts.
        params.clear();

        long time = ChannelUtil.getNetTime(context).getTime();
        String timeMillis = String.valueOf(time);
        if (timeMillis != null && timeMillis.length() >= 10) {
            timeMillis = timeMillis.substring(0, 10);
        }

        params.put("timestamp", timeMillis);
        params.put("ver", "1.1.2");
        params.put("source", ChannelUtil.getChannelName(context));
        // Argument names differ from the keys sent: name goes as title, url as example, spinner as
        // type and phone as tel.
        params.put("title", name);
        params.put("desc", desc);
        params.put("example", url);
        params.put("type", spinner);
        // price goes in as the caller's string, with no parsing or checking here.
        params.put("price", price);
        params.put("tel", phone);

        String token = SPUtils.getInstance().getString("token");
        // The MD5 covers all nine keys now in params, with the token appended.
        String sign = MD5Util.getCompareTo(params) + token;
        params.put("sign", MD5Util.md5(sign));

        toSubscribe(AppClient.retrofit().create(ApiService.class)
                .getCrowd(returnParamsBody()), new Consumer<BaseResult<CrowdModel>>() {
            @Override
            public void accept(BaseResult<CrowdModel> result) throws Exception {
                if (result.getCode() == HttpEngine.REQ_SUCCESS) {
                    // On success the created demand's model is passed to the view.
                    mvpView.getCrowdSuccess(result.getData());
                } else {
                    mvpView.getCrowdFail(result.getMsg());
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                // A thrown error reports a fixed publish-failed text.
                mvpView.getCrowdFail("发布需求失败");
            }
        });
    }
}
