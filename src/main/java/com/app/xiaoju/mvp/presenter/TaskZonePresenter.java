/*
 * Sends the four signed requests of the video task zone (loading the video list, claiming a video
 * reward, reporting a watched video and reading the video config) and routes each reply to the
 * matching success or failure method of TaskZoneView. Each method clears and refills the params
 * map it inherits from BasePresenter, signs it, turns it into the request body with
 * returnParamsBody(), and hands the Retrofit call to toSubscribe, which runs it on an IO thread
 * and delivers the reply on the main thread. All methods share that one params map, but each body
 * is built synchronously as the call argument, before any later call clears the map.
 */
package com.app.xiaoju.mvp.presenter;

import android.content.Context;

import com.app.xiaoju.constant.ApiService;
import com.app.xiaoju.constant.HttpEngine;
import com.app.xiaoju.model.VideoConfigModel;
import com.app.xiaoju.model.ZoneVideoListModel;
import com.app.xiaoju.model.baseentity.BaseResult;
import com.app.xiaoju.mvp.presenter.basepresenter.BasePresenter;
import com.app.xiaoju.mvp.view.TaskZoneView;
import com.app.xiaoju.rxJava.AppClient;
import com.app.xiaoju.utils.ChannelUtil;
import com.app.xiaoju.utils.MD5Util;
import com.blankj.utilcode.util.SPUtils;

import io.reactivex.functions.Consumer;

public class TaskZonePresenter extends BasePresenter<TaskZoneView> {

    public TaskZonePresenter(TaskZoneView mvpView, Context context) {
        super(mvpView, context);
    }

    /**
     * 获取视频主页信息
     */
    public void getZoneVideoList() {
        // Clearing first keeps keys from an earlier request, such as the id put by
        // getZoneVideoAward, out of this request and out of its signature.
        params.clear();
        // The server time in milliseconds is cut to its first ten digits, which for a 13-digit
        // value gives whole seconds: 1234567890123 becomes "1234567890". A shorter value is sent
        // unchanged.
        String t = String.valueOf(ChannelUtil.getNetTime(context).getTime());
        if (t.length() >= 10)
            t = t.substring(0, 10);

        params.put("timestamp", t);
        params.put("ver", "1.1.2");
        params.put("source", ChannelUtil.getChannelName(context));
        String token = SPUtils.getInstance().getString("token");
        // The sign is computed over every param put so far plus the stored token and is only then
        // added itself, so it never covers its own value, and any param put after this line would
        // be left out of it.
        String md5Str = MD5Util.getCompareTo(params) + token;
        params.put("sign", MD5Util.md5(md5Str));
        // returnParamsBody() serializes params at this moment, so the request body is fixed before
        // the network call starts on the IO thread.
        toSubscribe(AppClient.retrofit().create(ApiService.class).getZoneVideoList(returnParamsBody()),
                new Consumer<BaseResult<ZoneVideoListModel>>() {
                    @Override
                    public void accept(BaseResult<ZoneVideoListModel> zoneVideoListModelBaseResult) throws Exception {
                        // Only REQ_SUCCESS counts as success; any other server code passes the
                        // server's own message to the view.
                        if (zoneVideoListModelBaseResult.getCode() == HttpEngine.REQ_SUCCESS) {
                            mvpView.getZoneVideoListSuccess(zoneVideoListModelBaseResult.getData());
                        } else {
                            mvpView.getZoneVideoListFail(zoneVideoListModelBaseResult.getMsg());
                        }
                    }
                }, new Consumer<Throwable>() {
                    // Network or parsing errors end up here and give the view a fixed message
                    // instead of the exception text.
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        mvpView.getZoneVideoListFail("获取失败");
                    }
                });
    }

    /**
     * 领取视频奖励
     */
    public void getZoneVideoAward(int id) {
        params.clear();
        String t = String.valueOf(ChannelUtil.getNetTime(context).getTime());
        if (t.length() >= 10)
            t = t.substring(0, 10);

        params.put("timestamp", t);
        params.put("ver", "1.1.2");
        params.put("source", ChannelUtil.getChannelName(context));
        // The id is put before signing, so it is covered by the sign like the common fields.
        params.put("id", id);
        String token = SPUtils.getInstance().getString("token");
        String md5Str = MD5Util.getCompareTo(params) + token;
        params.put("sign", MD5Util.md5(md5Str));
        toSubscribe(AppClient.retrofit().create(ApiService.class).getZoneVideoAward(returnParamsBody()),
                new Consumer<BaseResult<Object>>() {
                    @Override
                    public void accept(BaseResult<Object> objectBaseResult) throws Exception {
                        if (objectBaseResult.getCode() == HttpEngine.REQ_SUCCESS) {
                            // String.valueOf turns whatever data the server returned into text; a
                            // null data field arrives at the view as the string "null".
                            mvpView.getZoneVideoAwardSuccess(String.valueOf(objectBaseResult.getData()));
                        } else {
                            mvpView.getZoneVideoAwardFail(objectBaseResult.getMsg());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        mvpView.getZoneVideoAwardFail("领取失败");
                    }
                });
    }

    /**
     * 上报视频播放状态
     */
    public void getZoneVideoLook() {
        // Unlike getZoneVideoAward, no video id is sent: only timestamp, version and channel are
        // signed.
        params.clear();
        String t = String.valueOf(ChannelUtil.getNetTime(context).getTime());
        if (t.length() >= 10)
            t = t.substring(0, 10);

        params.put("timestamp", t);
        params.put("ver", "1.1.2");
        params.put("source", ChannelUtil.getChannelName(context));
        String token = SPUtils.getInstance().getString("token");
        String md5Str = MD5Util.getCompareTo(params) + token;
        params.put("sign", MD5Util.md5(md5Str));
        toSubscribe(AppClient.retrofit().create(ApiService.class).getZoneVideoLook(returnParamsBody()),
                new Consumer<BaseResult<Object>>() {
                    @Override
                    public void accept(BaseResult<Object> objectBaseResult) throws Exception {
                        if (objectBaseResult.getCode() == HttpEngine.REQ_SUCCESS) {
                            mvpView.getZoneVideoLookSuccess(String.valueOf(objectBaseResult.getData()));
                        } else {
                            mvpView.getZoneVideoLookFail(objectBaseResult.getMsg());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        mvpView.getZoneVideoLookFail("上报失败");
                    }
                });
    }

    /**
     * 视频配置
     */
    public void getVideoConfig() {
        params.clear();
        String t = String.valueOf(ChannelUtil.getNetTime(context).getTime());
        if (t.length() >= 10)
            t = t.substring(0, 10);

        params.put("timestamp", t);
        params.put("ver", "1.1.2");
        params.put("source", ChannelUtil.getChannelName(context));
        String token = SPUtils.getInstance().getString("token");
        String md5Str = MD5Util.getCompareTo(params) + token;
        params.put("sign", MD5Util.md5(md5Str));
        toSubscribe(AppClient.retrofit().create(ApiService.class).getVideoConfig(returnParamsBody()),
                new Consumer<BaseResult<VideoConfigModel>>() {
                    @Override
                    public void accept(BaseResult<VideoConfigModel> videoConfigModelBaseResult) throws Exception {
                        if (videoConfigModelBaseResult.getCode() == HttpEngine.REQ_SUCCESS) {
                            mvpView.getVideoConfigSuccess(videoConfigModelBaseResult.getData());
                        } else {
                            mvpView.getVideoConfigFail(videoConfigModelBaseResult.getMsg());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        mvpView.getVideoConfigFail("上报失败");
                    }
                });
    }
}
