/*
 * Loads, claims and abandons tasks for a HighTaskView, each through one signed request. Every
 * method clears the shared params map, adds a seconds timestamp, version, the caller's type and
 * channel, plus an identifier where needed. It then signs the map with an MD5 digest over those
 * values and the stored token before subscribing. Because the extra keys are inserted before the
 * digest is taken, type, highId and tid are covered by the sign just like the common fields.
 * Replies with code REQ_SUCCESS reach the success callback, other codes pass the server message to
 * the fail callback, and thrown errors pass a fixed message.
 */
package com.app.xiaoju.mvp.presenter;

import android.content.Context;

import com.app.xiaoju.constant.ApiService;
import com.app.xiaoju.constant.HttpEngine;
import com.app.xiaoju.model.ClickModel;
import com.app.xiaoju.model.GiveUpModel;
import com.app.xiaoju.model.TaskModel;
import com.app.xiaoju.model.baseentity.BaseResult;
import com.app.xiaoju.mvp.presenter.basepresenter.BasePresenter;
import com.app.xiaoju.mvp.view.HighTaskView;
import com.app.xiaoju.rxJava.AppClient;
import com.app.xiaoju.utils.ChannelUtil;
import com.app.xiaoju.utils.MD5Util;
import com.blankj.utilcode.util.SPUtils;

import io.reactivex.functions.Consumer;

public class HighTaskPresenter extends BasePresenter<HighTaskView> {
    public HighTaskPresenter(HighTaskView mvpView, Context context) {
        super(mvpView, context);
    }

    public void getTask(int type) {
        params.clear();
        // getTime() is in milliseconds; the 10-character cut turns a 13-digit value such as
        // 1234567890123 into 1234567890 seconds, and shorter text is kept whole.
        String time = String.valueOf(ChannelUtil.getNetTime(context).getTime());
        if (time.length() >= 10) {
            time = time.substring(0, 10);
        }
        params.put("timestamp", time);
        params.put("ver", "1.1.2");
        // type is added before getCompareTo runs, so it is both sent and included in the signed
        // string.
        params.put("type", type);
        params.put("source", ChannelUtil.getChannelName(context));
        String token = SPUtils.getInstance().getString("token");

        String paramString = MD5Util.getCompareTo(params);
        String sign = paramString + token;
        // sign is computed from the map as filled so far and then put last; adding a key after
        // this line would send it unsigned.
        params.put("sign", MD5Util.md5(sign));
        toSubscribe(AppClient.retrofit().create(ApiService.class).getTaskModel(returnParamsBody()), new Consumer<BaseResult<TaskModel>>() {
                    @Override
                    public void accept(BaseResult<TaskModel> result) throws Exception {
                        if (result.getCode() == HttpEngine.REQ_SUCCESS) {
                            mvpView.getTaskModelSuccess(result.getData());
                        } else {
                            mvpView.getTaskModelFail(result.getMsg());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        mvpView.getTaskModelFail("获取失败");
                    }
                }

        );
    }

    /**
     * type and highId go into the request, while position never leaves the device and is only
     * handed back to getClickSuccess so the view knows which item the reply belongs to.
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

        String paramString = MD5Util.getCompareTo(params);
        String sign = paramString + token;
        params.put("sign", MD5Util.md5(sign));
        toSubscribe(AppClient.retrofit().create(ApiService.class).getClick(returnParamsBody()), new Consumer<BaseResult<ClickModel>>() {
                    @Override
                    public void accept(BaseResult<ClickModel> result) throws Exception {
                        if (result.getCode() == HttpEngine.REQ_SUCCESS) {
                            // position is captured from this call, so each reply is paired with
                            // the item that issued it even when several claims overlap.
                            mvpView.getClickSuccess(result.getData(),position);
                        } else {
                            mvpView.getClickFail(result.getMsg());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // A thrown error sends only a fixed message; position is not passed to
                        // getClickFail on either failure path.
                        mvpView.getClickFail("领取任务失败");
                    }
                }

        );
    }
    /**
     * Abandons a task by the caller's type and id; the reply's GiveUpModel goes to
     * getGiveUpSuccess.
     */
    public void getGiveUp(int type, String id) {
        params.clear();
        String time = String.valueOf(ChannelUtil.getNetTime(context).getTime());
        if (time.length() >= 10) {
            time = time.substring(0, 10);
        }
        params.put("timestamp", time);
        params.put("ver", "1.1.2");
        params.put("type", type);
        // The id is sent under the key tid, and because it is put before signing, changing that
        // key alters both the body and the digest.
        params.put("tid", id);
        params.put("source", ChannelUtil.getChannelName(context));
        String token = SPUtils.getInstance().getString("token");

        String paramString = MD5Util.getCompareTo(params);
        String sign = paramString + token;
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
                        // Errors raised in the stream report a fixed message through the same
                        // getGiveUpFail callback used for a rejected code.
                        mvpView.getGiveUpFail("放弃任务失败");
                    }
                }

        );
    }
}
