/*
 * Sends the main screen's five signed requests to the app server and reports each outcome to
 * MainView through its own pair of methods. Each method clears the shared params and adds
 * timestamp, version, channel and its own keys. It then puts an MD5 sign over getCompareTo(params)
 * plus the stored token and hands the Retrofit call to toSubscribe. A reply coded
 * HttpEngine.REQ_SUCCESS goes to the success method with its data. Other codes pass the server
 * message to the fail method, and thrown errors pass a fixed text.
 */
package com.app.xiaoju.mvp.presenter;

import android.content.Context;

import com.app.xiaoju.constant.ApiService;
import com.app.xiaoju.constant.HttpEngine;
import com.app.xiaoju.model.AlertTaskModel;
import com.app.xiaoju.model.ClickModel;
import com.app.xiaoju.model.TableModel;
import com.app.xiaoju.model.UserInfoModel;
import com.app.xiaoju.model.YmPushTokenModel;
import com.app.xiaoju.model.baseentity.BaseResult;
import com.app.xiaoju.mvp.presenter.basepresenter.BasePresenter;
import com.app.xiaoju.mvp.view.MainView;
import com.app.xiaoju.rxJava.AppClient;
import com.app.xiaoju.utils.ChannelUtil;
import com.app.xiaoju.utils.MD5Util;
import com.blankj.utilcode.util.SPUtils;

import io.reactivex.functions.Consumer;

/**
 * Main screen requests: bottom tabs, user info, the daily alert task and its claim, push token.
 */
public class MainPresenter extends BasePresenter<MainView> {

    public MainPresenter(MainView mvpView, Context context) {
        super(mvpView, context);
    }

    /**
     * 底部table
     */
    public void getTable() {
        // Cleared first because params is shared: keys left over from getClick or getYmPushToken
        // would otherwise be sent and signed with this request.
        params.clear();
        String time = String.valueOf(ChannelUtil.getNetTime(context).getTime());
        // Ten leading digits of the network time are kept, e.g. 1700000000123 becomes
        // "1700000000"; shorter strings pass unchanged.
        if (time.length() >= 10) {
            time = time.substring(0, 10);
        }
        params.put("timestamp", time);
        params.put("ver", "1.1.2");
        params.put("source", ChannelUtil.getChannelName(context));
        String token = SPUtils.getInstance().getString("token");
        // The stored token is appended after the parameter string and the result is hashed. Only
        // keys already in params at this point are covered.
        String sign = MD5Util.getCompareTo(params) + token;
        params.put("sign", MD5Util.md5(sign));
        toSubscribe(AppClient.retrofit().create(ApiService.class).getHomeTab(returnParamsBody()), new Consumer<BaseResult<TableModel>>() {
            @Override
            public void accept(BaseResult<TableModel> result) throws Exception {
                if (result.getCode() == HttpEngine.REQ_SUCCESS) {
                    // The tab model is handed over as returned; nothing here checks it for null.
                    mvpView.getTableSuccess(result.getData());
                } else {
                    mvpView.getTableFail(result.getMsg());
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                // A thrown error has no server message, so the view gets a fixed text.
                mvpView.getTableFail("获取table信息失败");
            }
        });
    }

    /**
     * 上报友盟推送token
     */
    public void getYmPushToken(String deviceToken) {
        params.clear();
        String time = String.valueOf(ChannelUtil.getNetTime(context).getTime());
        if (time.length() >= 10) {
            time = time.substring(0, 10);
        }
        params.put("timestamp", time);
        params.put("ver", "1.1.2");
        // The caller's push device token is added before signing, so it is covered by sign like
        // the common keys.
        params.put("deviceToken", deviceToken);
        params.put("source", ChannelUtil.getChannelName(context));
        String token = SPUtils.getInstance().getString("token");
        // Same signing step as getTable, now over four keys.
        String sign = MD5Util.getCompareTo(params) + token;
        params.put("sign", MD5Util.md5(sign));
        toSubscribe(AppClient.retrofit().create(ApiService.class).getYmPushToken(returnParamsBody()), new Consumer<BaseResult<YmPushTokenModel>>() {
            @Override
            public void accept(BaseResult<YmPushTokenModel> result) throws Exception {
                if (result.getCode() == HttpEngine.REQ_SUCCESS) {
                    // Success passes the reply's data; other codes pass the server message.
                    mvpView.getYmPushTokenSuccess(result.getData());
                } else {
                    mvpView.getYmPushTokenFail(result.getMsg());
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                mvpView.getYmPushTokenFail("上报推送token失败");
            }
        });
    }

    /**
     * 用户信息
     */
    public void getUserInfo() {
        // Rebuilt from empty, as in every method here, so this request carries only its own keys.
        params.clear();
        String time = String.valueOf(ChannelUtil.getNetTime(context).getTime());
        if (time.length() >= 10) {
            time = time.substring(0, 10);
        }
        params.put("timestamp", time);
        params.put("ver", "1.1.2");
        params.put("source", ChannelUtil.getChannelName(context));
        String token = SPUtils.getInstance().getString("token");
        // The sign covers timestamp, ver and source only; this request has no extra key.
        String sign = MD5Util.getCompareTo(params) + token;
        params.put("sign", MD5Util.md5(sign));
        toSubscribe(AppClient.retrofit().create(ApiService.class).getUserInfo(returnParamsBody()), new Consumer<BaseResult<UserInfoModel>>() {
            @Override
            public void accept(BaseResult<UserInfoModel> result) throws Exception {
                if (result.getCode() == HttpEngine.REQ_SUCCESS) {
                    // The user model goes straight to the view on success.
                    mvpView.getUserInfoSuccess(result.getData());
                } else {
                    mvpView.getUserInfoFail(result.getMsg());
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                // Any thrown error ends here with a fixed message.
                mvpView.getUserInfoFail("获取用户失败");
            }
        });
    }

    /**
     * 活动提示
     */
    public void getAlertTask() {
        params.clear();
        String time = String.valueOf(ChannelUtil.getNetTime(context).getTime());
        if (time.length() >= 10) {
            time = time.substring(0, 10);
        }
        params.put("timestamp", time);
        params.put("ver", "1.1.2");
        params.put("source", ChannelUtil.getChannelName(context));
        String token = SPUtils.getInstance().getString("token");
        // Signed over the three common keys plus the stored token.
        String sign = MD5Util.getCompareTo(params) + token;
        params.put("sign", MD5Util.md5(sign));
        toSubscribe(AppClient.retrofit().create(ApiService.class).getAlertTask(returnParamsBody()), new Consumer<BaseResult<AlertTaskModel>>() {
            @Override
            public void accept(BaseResult<AlertTaskModel> result) throws Exception {
                if (result.getCode() == HttpEngine.REQ_SUCCESS) {
                    // The alert task model is passed on; the view receives the data it may later
                    // claim with getClick.
                    mvpView.getAlertTaskSuccess(result.getData());
                } else {
                    mvpView.getAlertTaskFail(result.getMsg());
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                // Fixed text for network or parse errors.
                mvpView.getAlertTaskFail("获取活动提示失败");
            }
        });
    }

    /**
     * 领取活动提示的任务
     */
    public void getClick(int type, int highId) {
        params.clear();
        String time = String.valueOf(ChannelUtil.getNetTime(context).getTime());
        if (time.length() >= 10) {
            time = time.substring(0, 10);
        }
        params.put("timestamp", time);
        params.put("ver", "1.1.2");
        params.put("type", type);
        // type and highId go in as Integers and must be in params before the sign below so that
        // the server can check them.
        params.put("highId", highId);
        params.put("source", ChannelUtil.getChannelName(context));
        String token = SPUtils.getInstance().getString("token");
        String sign = MD5Util.getCompareTo(params) + token;
        // The MD5 covers all five keys in params at this point, with the token appended.
        params.put("sign", MD5Util.md5(sign));
        toSubscribe(AppClient.retrofit().create(ApiService.class).getClick(returnParamsBody()), new Consumer<BaseResult<ClickModel>>() {
            @Override
            public void accept(BaseResult<ClickModel> result) throws Exception {
                if (result.getCode() == HttpEngine.REQ_SUCCESS) {
                    // A successful claim returns a click model to the view; other codes pass the
                    // server message.
                    mvpView.getClickSuccess(result.getData());
                } else {
                    mvpView.getClickFail(result.getMsg());
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                // Any thrown error reports a fixed claim-failed text.
                mvpView.getClickFail("领取任务失败");
            }
        });
    }
}
