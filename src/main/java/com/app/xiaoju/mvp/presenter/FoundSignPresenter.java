/*
 * Drives a FoundSignView through five signed requests: sign status, sign-in, sign award, sign tips
 * and video config. Each public method rebuilds the shared params map from scratch and adds a
 * seconds timestamp, version and channel. It then appends an MD5 sign computed from those values
 * plus the stored token, and passes the ApiService call to toSubscribe. A reply with code
 * HttpEngine.REQ_SUCCESS goes to the matching success callback, any other code passes the server
 * message to the fail callback, and a thrown error passes a fixed message instead.
 */
package com.app.xiaoju.mvp.presenter;

import android.content.Context;

import com.app.xiaoju.constant.ApiService;
import com.app.xiaoju.constant.HttpEngine;
import com.app.xiaoju.model.SignAwardModel;
import com.app.xiaoju.model.SignInModel;
import com.app.xiaoju.model.SignModel;
import com.app.xiaoju.model.VideoConfigModel;
import com.app.xiaoju.model.baseentity.BaseResult;
import com.app.xiaoju.mvp.presenter.basepresenter.BasePresenter;
import com.app.xiaoju.mvp.view.FoundSignView;
import com.app.xiaoju.rxJava.AppClient;
import com.app.xiaoju.utils.ChannelUtil;
import com.app.xiaoju.utils.MD5Util;
import com.blankj.utilcode.util.SPUtils;

import io.reactivex.functions.Consumer;

public class FoundSignPresenter extends BasePresenter<FoundSignView> {
    public FoundSignPresenter(FoundSignView mvpView, Context context) {
        super(mvpView, context);
    }

    public void getSign() {
        // params is shared by all methods of this presenter, so clearing it first keeps keys from
        // an earlier call out of both the body and the digest of this one.
        params.clear();
        // Same 10-character cut as in the other methods: millisecond text such as 1234567890123
        // becomes the seconds value 1234567890.
        String time = String.valueOf(ChannelUtil.getNetTime(context).getTime());
        if (time.length() >= 10) {
            time = time.substring(0, 10);
        }
        params.put("timestamp", time);
        params.put("ver", "1.1.2");
        params.put("source", ChannelUtil.getChannelName(context));
        String token = SPUtils.getInstance().getString("token");

        // getCompareTo reads params before the sign key exists, so sign stays out of its own
        // digest and must remain the last entry put into the map.
        String paramString = MD5Util.getCompareTo(params);
        String sign = paramString + token;
        params.put("sign", MD5Util.md5(sign));
        toSubscribe(AppClient.retrofit().create(ApiService.class).getSign(returnParamsBody()), new Consumer<BaseResult<SignModel>>() {
                    @Override
                    public void accept(BaseResult<SignModel> result) throws Exception {
                        // Only an exact REQ_SUCCESS code counts as success; any other code, even
                        // one that carries data, is reported through getSignFail with the server's
                        // message.
                        if (result.getCode() == HttpEngine.REQ_SUCCESS) {
                            mvpView.getSignSuccess(result.getData());
                        } else {
                            mvpView.getSignFail(result.getMsg());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // Errors raised in the stream end here with a fixed message rather than a
                        // server message, so the view gets text either way and never a null from
                        // this path.
                        mvpView.getSignFail("获取签到信息失败");
                    }
                }

        );
    }

    /**
     * sort and position are not sent to the server; they are only passed back to getSignInSuccess
     * so the view knows which entry was signed.
     */
    public void getSignIn(int sort, int position) {
        // The request carries only the common fields, exactly as getSign does; the endpoint alone
        // selects the sign-in action.
        params.clear();
        String time = String.valueOf(ChannelUtil.getNetTime(context).getTime());
        if (time.length() >= 10) {
            time = time.substring(0, 10);
        }
        params.put("timestamp", time);
        params.put("ver", "1.1.2");
        params.put("source", ChannelUtil.getChannelName(context));
        String token = SPUtils.getInstance().getString("token");

        String paramString = MD5Util.getCompareTo(params);
        String sign = paramString + token;
        params.put("sign", MD5Util.md5(sign));
        toSubscribe(AppClient.retrofit().create(ApiService.class).getSignIn(returnParamsBody()), new Consumer<BaseResult<SignInModel>>() {
                    @Override
                    public void accept(BaseResult<SignInModel> result) throws Exception {
                        if (result.getCode() == HttpEngine.REQ_SUCCESS) {
                            // sort and position are captured from this call's arguments, so each
                            // reply is handed back with the values of the call that issued it,
                            // even if several sign-ins overlap.
                            mvpView.getSignInSuccess(result.getData(), sort, position);
                        } else {
                            mvpView.getSignInFail(result.getMsg());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // A thrown error reports a fixed message and, unlike success, does not
                        // pass sort or position back to the view.
                        mvpView.getSignInFail("签到失败");
                    }
                }

        );
    }

    /**
     * Builds the same common signed body as getSign; only the endpoint and the reply type
     * SignAwardModel differ.
     */
    public void getSignAward() {
        params.clear();
        String time = String.valueOf(ChannelUtil.getNetTime(context).getTime());
        if (time.length() >= 10) {
            time = time.substring(0, 10);
        }
        params.put("timestamp", time);
        params.put("ver", "1.1.2");
        params.put("source", ChannelUtil.getChannelName(context));
        String token = SPUtils.getInstance().getString("token");

        String paramString = MD5Util.getCompareTo(params);
        String sign = paramString + token;
        params.put("sign", MD5Util.md5(sign));
        toSubscribe(AppClient.retrofit().create(ApiService.class).getSignAward(returnParamsBody()), new Consumer<BaseResult<SignAwardModel>>() {
                    @Override
                    public void accept(BaseResult<SignAwardModel> result) throws Exception {
                        // A success code forwards SignAwardModel unchanged; a failure code
                        // forwards the server's message to getSignAwardFail.
                        if (result.getCode() == HttpEngine.REQ_SUCCESS) {
                            mvpView.getSignAwardSuccess(result.getData());
                        } else {
                            mvpView.getSignAwardFail(result.getMsg());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        mvpView.getSignAwardFail("获取签到奖励失败");
                    }
                }

        );
    }

    public void getSignTips() {
        params.clear();
        String time = String.valueOf(ChannelUtil.getNetTime(context).getTime());
        if (time.length() >= 10) {
            time = time.substring(0, 10);
        }
        params.put("timestamp", time);
        params.put("ver", "1.1.2");
        params.put("source", ChannelUtil.getChannelName(context));
        String token = SPUtils.getInstance().getString("token");

        String paramString = MD5Util.getCompareTo(params);
        String sign = paramString + token;
        params.put("sign", MD5Util.md5(sign));
        // The data is read as a plain Object and turned into text with + "", so a null result
        // arrives as the string "null".
        toSubscribe(AppClient.retrofit().create(ApiService.class).getSignTips(returnParamsBody()), new Consumer<BaseResult<Object>>() {
                    @Override
                    public void accept(BaseResult<Object> result) throws Exception {
                        // Only the text form of data reaches the view, so a non-string payload
                        // arrives as whatever its toString returns.
                        if (result.getCode() == HttpEngine.REQ_SUCCESS) {
                            mvpView.getSignTipsSuccess(result.getData() + "");
                        } else {
                            mvpView.getSignTipsFail(result.getMsg());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        mvpView.getSignTipsFail("签到提醒失败");
                    }
                }

        );
    }

    /**
     * Builds the same common signed body as the other methods and asks for a VideoConfigModel.
     */
    public void getVideoConfig() {
        params.clear();
        String time = String.valueOf(ChannelUtil.getNetTime(context).getTime());
        if (time.length() >= 10) {
            time = time.substring(0, 10);
        }
        params.put("timestamp", time);
        params.put("ver", "1.1.2");
        params.put("source", ChannelUtil.getChannelName(context));
        String token = SPUtils.getInstance().getString("token");

        String paramString = MD5Util.getCompareTo(params);
        String sign = paramString + token;
        params.put("sign", MD5Util.md5(sign));
        toSubscribe(AppClient.retrofit().create(ApiService.class).getVideoConfig(returnParamsBody()), new Consumer<BaseResult<VideoConfigModel>>() {
                    @Override
                    public void accept(BaseResult<VideoConfigModel> result) throws Exception {
                        // On REQ_SUCCESS the VideoConfigModel goes to getVideoConfigSuccess; any
                        // other code sends the server message to getVideoConfigFail.
                        if (result.getCode() == HttpEngine.REQ_SUCCESS) {
                            mvpView.getVideoConfigSuccess(result.getData());
                        } else {
                            mvpView.getVideoConfigFail(result.getMsg());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // A thrown error reports a fixed message to getVideoConfigFail, the same
                        // callback used for a rejected code.
                        mvpView.getVideoConfigFail("上报失败");
                    }
                }

        );
    }
}
