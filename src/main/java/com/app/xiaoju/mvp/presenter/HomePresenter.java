/*
 * Serves the home and part-time tabs with five signed requests whose outcomes go to HomeView. Each
 * method follows one sequence on the params map inherited from BasePresenter. It clears the map,
 * adds a timestamp cut to ten digits, the fixed ver, its own arguments and the channel source, and
 * then adds a sign built from those keys plus the stored token. returnParamsBody's result goes to
 * the matching ApiService call through toSubscribe. The reply becomes a success callback with data
 * when the code equals HttpEngine.REQ_SUCCESS, a failure with the server's msg otherwise, or a
 * failure with a fixed text on an error.
 */
package com.app.xiaoju.mvp.presenter;

import android.content.Context;

import com.app.xiaoju.constant.ApiService;
import com.app.xiaoju.constant.HttpEngine;
import com.app.xiaoju.model.ClickModel;
import com.app.xiaoju.model.GiveUpModel;
import com.app.xiaoju.model.RollMessageModel;
import com.app.xiaoju.model.TaskModel;
import com.app.xiaoju.model.baseentity.BaseResult;
import com.app.xiaoju.mvp.presenter.basepresenter.BasePresenter;
import com.app.xiaoju.mvp.view.HomeView;
import com.app.xiaoju.rxJava.AppClient;
import com.app.xiaoju.utils.ChannelUtil;
import com.app.xiaoju.utils.MD5Util;
import com.blankj.utilcode.util.SPUtils;

import io.reactivex.functions.Consumer;

/**
 * Home and part-time tabs: task list, claim, give-up, marquee and carve status.
 */
public class HomePresenter extends BasePresenter<HomeView> {

    public HomePresenter(HomeView mvpView, Context context) {
        super(mvpView, context);
    }

    /**
     * 任务列表
     */
    public void getTask(int type) {
        // params is a field reused by every request of this presenter. Clearing it first keeps
        // keys such as highId or tid from an earlier call out of this body and out of its sign.
        params.clear();
        String time = String.valueOf(ChannelUtil.getNetTime(context).getTime());
        // Keeps only the first ten digits of the time value, so 1234567890123 becomes 1234567890.
        // A value of ten digits or fewer is sent unchanged.
        if (time.length() >= 10) {
            time = time.substring(0, 10);
        }
        params.put("timestamp", time);
        params.put("ver", "1.1.2");
        params.put("type", type);
        params.put("source", ChannelUtil.getChannelName(context));
        String token = SPUtils.getInstance().getString("token");
        // The sign input is every key put so far, joined by MD5Util.getCompareTo, with the saved
        // token appended. "sign" is added afterwards, so it is not part of its own input, and the
        // token itself is never put in params.
        String sign = MD5Util.getCompareTo(params) + token;
        params.put("sign", MD5Util.md5(sign));
        toSubscribe(AppClient.retrofit().create(ApiService.class).getTaskModel(returnParamsBody()), new Consumer<BaseResult<TaskModel>>() {
            @Override
            public void accept(BaseResult<TaskModel> result) throws Exception {
                // Only a code equal to HttpEngine.REQ_SUCCESS counts as success. Any other code,
                // even with data present, goes to the fail callback with the server's msg.
                if (result.getCode() == HttpEngine.REQ_SUCCESS) {
                    mvpView.getTaskModelSuccess(result.getData());
                } else {
                    mvpView.getTaskModelFail(result.getMsg());
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                // A thrown error reaches this consumer instead of a reply, and the view gets a
                // fixed message rather than the exception's text.
                mvpView.getTaskModelFail("获取失败");
            }
        });
    }

    /**
     * 领取任务; position is not sent, only handed back to the view.
     */
    public void getClick(int type, int highId, int position) {
        params.clear();
        String time = String.valueOf(ChannelUtil.getNetTime(context).getTime());
        if (time.length() >= 10) {
            time = time.substring(0, 10);
        }
        params.put("timestamp", time);
        params.put("ver", "1.1.2");
        params.put("type", type);
        params.put("highId", highId);
        params.put("source", ChannelUtil.getChannelName(context));
        String token = SPUtils.getInstance().getString("token");
        String sign = MD5Util.getCompareTo(params) + token;
        params.put("sign", MD5Util.md5(sign));
        toSubscribe(AppClient.retrofit().create(ApiService.class).getClick(returnParamsBody()), new Consumer<BaseResult<ClickModel>>() {
            @Override
            public void accept(BaseResult<ClickModel> result) throws Exception {
                if (result.getCode() == HttpEngine.REQ_SUCCESS) {
                    // The consumer closes over position, so the view learns which list row this
                    // reply answers.
                    mvpView.getClickSuccess(result.getData(), position);
                } else {
                    mvpView.getClickFail(result.getMsg());
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                mvpView.getClickFail("领取任务失败");
            }
        });
    }

    /**
     * 放弃任务
     */
    public void getGiveUp(int type, String tid) {
        params.clear();
        String time = String.valueOf(ChannelUtil.getNetTime(context).getTime());
        if (time.length() >= 10) {
            time = time.substring(0, 10);
        }
        params.put("timestamp", time);
        params.put("ver", "1.1.2");
        params.put("type", type);
        // Here tid is a String, while getClick takes an int highId. Each goes into params as
        // given, and so into the sign in that form.
        params.put("tid", tid);
        params.put("source", ChannelUtil.getChannelName(context));
        String token = SPUtils.getInstance().getString("token");
        String sign = MD5Util.getCompareTo(params) + token;
        params.put("sign", MD5Util.md5(sign));
        toSubscribe(AppClient.retrofit().create(ApiService.class).getGiveUp(returnParamsBody()), new Consumer<BaseResult<GiveUpModel>>() {
            @Override
            public void accept(BaseResult<GiveUpModel> result) throws Exception {
                if (result.getCode() == HttpEngine.REQ_SUCCESS) {
                    mvpView.getGiveUpSuccess(result.getData());
                } else {
                    mvpView.getGiveUpFail(result.getMsg());
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                mvpView.getGiveUpFail("放弃任务失败");
            }
        });
    }

    /**
     * Fetches the scrolling messages with only the common keys, so its sign covers timestamp, ver
     * and source alone.
     */
    public void getMarquee() {
        params.clear();
        String time = String.valueOf(ChannelUtil.getNetTime(context).getTime());
        if (time.length() >= 10) {
            time = time.substring(0, 10);
        }
        params.put("timestamp", time);
        params.put("ver", "1.1.2");
        params.put("source", ChannelUtil.getChannelName(context));
        String token = SPUtils.getInstance().getString("token");
        String sign = MD5Util.getCompareTo(params) + token;
        params.put("sign", MD5Util.md5(sign));
        toSubscribe(AppClient.retrofit().create(ApiService.class).getRollMessage(returnParamsBody()), new Consumer<BaseResult<RollMessageModel>>() {
            @Override
            public void accept(BaseResult<RollMessageModel> result) throws Exception {
                if (result.getCode() == HttpEngine.REQ_SUCCESS) {
                    mvpView.getMarqueeSuccess(result.getData());
                } else {
                    mvpView.getMarqueeFail(result.getMsg());
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                mvpView.getMarqueeFail("获取滚动消息失败");
            }
        });
    }

    /**
     * 砸蛋状态
     */
    public void getCarveStatus() {
        params.clear();
        String time = String.valueOf(ChannelUtil.getNetTime(context).getTime());
        if (time.length() >= 10) {
            time = time.substring(0, 10);
        }
        params.put("timestamp", time);
        params.put("ver", "1.1.2");
        params.put("source", ChannelUtil.getChannelName(context));
        String token = SPUtils.getInstance().getString("token");
        String sign = MD5Util.getCompareTo(params) + token;
        params.put("sign", MD5Util.md5(sign));
        toSubscribe(AppClient.retrofit().create(ApiService.class).getCarveStatus(returnParamsBody()), new Consumer<BaseResult<Object>>() {
            @Override
            public void accept(BaseResult<Object> result) throws Exception {
                if (result.getCode() == HttpEngine.REQ_SUCCESS) {
                    // data is read as a plain Object, so String.valueOf gives the view the text of
                    // whatever value was parsed. A null data becomes the text "null", not null.
                    mvpView.getCarveStatusSuccess(String.valueOf(result.getData()));
                } else {
                    mvpView.getCarveStatusFail(result.getMsg());
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                mvpView.getCarveStatusFail("获取砸蛋状态失败");
            }
        });
    }
}
