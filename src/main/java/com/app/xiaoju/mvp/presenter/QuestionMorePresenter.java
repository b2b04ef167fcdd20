/*
 * Each public method sends one signed request and reports back through a pair of view callbacks.
 * It rebuilds the inherited params map with a seconds timestamp, version "1.1.2", the channel name
 * and, for the order, the price. It then signs these with the stored token and hands the body to
 * the matching ApiService call. A code of 200 sends the data to the success callback, any other
 * code sends the server message to the fail callback, and a thrown error sends a fixed message. No
 * method uses another's result, so they can be called in any order.
 */
package com.app.xiaoju.mvp.presenter;

import android.content.Context;

import com.app.xiaoju.constant.ApiService;
import com.app.xiaoju.model.PlaceModel;
import com.app.xiaoju.model.RechargeModel;
import com.app.xiaoju.model.VipCommentModel;
import com.app.xiaoju.model.baseentity.BaseResult;
import com.app.xiaoju.mvp.presenter.basepresenter.BasePresenter;
import com.app.xiaoju.mvp.view.QuestionMoreView;
import com.app.xiaoju.rxJava.AppClient;
import com.app.xiaoju.utils.ChannelUtil;
import com.app.xiaoju.utils.MD5Util;
import com.blankj.utilcode.util.SPUtils;

import io.reactivex.functions.Consumer;

/**
 * VIP purchase: member prices, member questions and comments, and the Alipay order for a price.
 */
public class QuestionMorePresenter extends BasePresenter<QuestionMoreView> {
    public QuestionMorePresenter(QuestionMoreView mvpView, Context context) {
        super(mvpView, context);
    }

    /**
     * 充值设置
     */
    public void getRecharge() {
        // Clearing is needed because params lives in the base class and still holds the previous
        // request's keys, such as price from getPlace.
        params.clear();
        // The millisecond time is cut to its first 10 digits. For a 13-digit value that is the
        // count divided by 1000, i.e. whole seconds.
        String t = String.valueOf(ChannelUtil.getNetTime(context).getTime());
        if (t.length() >= 10)
            t = t.substring(0, 10);
        params.put("timestamp", t);
        params.put("ver", "1.1.2");
        params.put("source", ChannelUtil.getChannelName(context));
        // Every key must be in params before the sign is worked out.
        params.put("sign", MD5Util.md5(MD5Util.getCompareTo(params) + SPUtils.getInstance().getString("token")));
        toSubscribe(AppClient.retrofit().create(ApiService.class).getVipSet(returnParamsBody()),
                new Consumer<BaseResult<RechargeModel>>() {
                    @Override
                    public void accept(BaseResult<RechargeModel> result) throws Exception {
                        // Any code other than 200 is a business failure, and the server's message
                        // is passed on unchanged.
                        if (result.getCode() == 200) {
                            mvpView.getRechargeSuccess(result.getData());
                        } else {
                            mvpView.getRechargeFail(result.getMsg());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        mvpView.getRechargeFail("会员信息加载失败");
                    }
                });
    }

    /**
     * 会员问答与评论
     */
    public void getVipComment() {
        params.clear();
        String t = String.valueOf(ChannelUtil.getNetTime(context).getTime());
        if (t.length() >= 10)
            t = t.substring(0, 10);
        params.put("timestamp", t);
        params.put("ver", "1.1.2");
        params.put("source", ChannelUtil.getChannelName(context));
        // Every key must be in params before the sign is worked out.
        params.put("sign", MD5Util.md5(MD5Util.getCompareTo(params) + SPUtils.getInstance().getString("token")));
        toSubscribe(AppClient.retrofit().create(ApiService.class).getVipComment(returnParamsBody()),
                new Consumer<BaseResult<VipCommentModel>>() {
                    @Override
                    public void accept(BaseResult<VipCommentModel> result) throws Exception {
                        if (result.getCode() == 200) {
                            // Results of the comment endpoint go to the view's getQuestionMore
                            // callbacks.
                            mvpView.getQuestionMoreSuccess(result.getData());
                        } else {
                            mvpView.getQuestionMoreFail(result.getMsg());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        mvpView.getQuestionMoreFail("评论加载失败");
                    }
                });
    }

    /**
     * 下单: asks for the Alipay order string of the given price.
     */
    public void getPlace(String realPrice) {
        params.clear();
        String t = String.valueOf(ChannelUtil.getNetTime(context).getTime());
        if (t.length() >= 10)
            t = t.substring(0, 10);
        params.put("timestamp", t);
        params.put("ver", "1.1.2");
        params.put("source", ChannelUtil.getChannelName(context));
        // The price is passed through as the caller's string, without parsing, and becomes part of
        // the signed input.
        params.put("price", realPrice);
        // Every key must be in params before the sign is worked out.
        params.put("sign", MD5Util.md5(MD5Util.getCompareTo(params) + SPUtils.getInstance().getString("token")));
        toSubscribe(AppClient.retrofit().create(ApiService.class).getPlace(returnParamsBody()),
                new Consumer<BaseResult<PlaceModel>>() {
                    @Override
                    public void accept(BaseResult<PlaceModel> result) throws Exception {
                        if (result.getCode() == 200) {
                            mvpView.getPriceSuccess(result.getData());
                        } else {
                            mvpView.getPriceFail(result.getMsg());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // Reached when the call throws, not when the server refuses the order. A
                        // refusal comes through getPriceFail with the server's message.
                        mvpView.getPriceFail("订单生成失败");
                    }
                });
    }
}
