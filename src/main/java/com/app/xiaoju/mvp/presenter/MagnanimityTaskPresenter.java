/*
 * Drives the 天降码币 screen with three independent requests whose results go to MagnanimityTaskView.
 * The task list is built in the shared params map, signed with MD5 over getCompareTo(params) plus
 * the stored token, sent to the default host and judged by HttpEngine.REQ_SUCCESS. The two 九易
 * calls go to HttpUrl.JIU_YI_URL with a plain map and are judged by a literal 200. getJiuYiList
 * needs a 九易 token, such as the one getJiuyiToken passes to getJiuyiTokenSuccess.
 */
package com.app.xiaoju.mvp.presenter;

import android.content.Context;

import com.app.xiaoju.application.MyApplication;
import com.app.xiaoju.constant.ApiService;
import com.app.xiaoju.constant.HttpEngine;
import com.app.xiaoju.constant.HttpUrl;
import com.app.xiaoju.model.JiuYiModel;
import com.app.xiaoju.model.JiuyiTokenModel;
import com.app.xiaoju.model.MagnanimityTaskListModel;
import com.app.xiaoju.model.baseentity.BaseResult;
import com.app.xiaoju.mvp.presenter.basepresenter.BasePresenter;
import com.app.xiaoju.mvp.view.MagnanimityTaskView;
import com.app.xiaoju.rxJava.AppClient;
import com.app.xiaoju.utils.ChannelUtil;
import com.app.xiaoju.utils.MD5Util;
import com.blankj.utilcode.util.SPUtils;

import io.reactivex.functions.Consumer;

import java.util.HashMap;
import java.util.Map;

/**
 * 天降码币: the task list from the app server and the advert list from the 九易 host.
 */
public class MagnanimityTaskPresenter extends BasePresenter<MagnanimityTaskView> {

    public MagnanimityTaskPresenter(MagnanimityTaskView mvpView, Context context) {
        super(mvpView, context);
    }

    /**
     * 天降码币列表
     */
    public void getMagnanimityTaskList() {
        // Cleared first because params is shared by every request this presenter builds.
        params.clear();
        // The first ten digits of the network time are kept: 1700000000123 becomes "1700000000".
        String time = String.valueOf(ChannelUtil.getNetTime(context).getTime());
        if (time.length() >= 10) {
            time = time.substring(0, 10);
        }
        params.put("timestamp", time);
        params.put("ver", "1.1.2");
        params.put("source", ChannelUtil.getChannelName(context));
        String token = SPUtils.getInstance().getString("token");
        // The token goes after getCompareTo's output and the whole string is hashed. A key put
        // into params after this point would be sent without being covered by sign.
        String sign = MD5Util.getCompareTo(params) + token;
        params.put("sign", MD5Util.md5(sign));
        toSubscribe(AppClient.retrofit().create(ApiService.class).getMagnanimityTaskList(returnParamsBody()), new Consumer<BaseResult<MagnanimityTaskListModel>>() {
            @Override
            public void accept(BaseResult<MagnanimityTaskListModel> result) throws Exception {
                // On success the task list model goes to the view as it is; any other code passes
                // the server's own message to the fail method.
                if (result.getCode() == HttpEngine.REQ_SUCCESS) {
                    mvpView.getMagnanimityTaskListSuccess(result.getData());
                } else {
                    mvpView.getMagnanimityTaskListFail(result.getMsg());
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                // Network or parse errors carry no server message, so a fixed text is shown
                // instead.
                mvpView.getMagnanimityTaskListFail("获取任务列表失败");
            }
        });
    }

    /**
     * 九易token for the user and the chosen task (its id), from the 九易 host, not signed by the app.
     */
    public void getJiuyiToken(int id) {
        Map<String, String> query = new HashMap<>();
        // MyApplication.getUserInfo() must already hold the logged-in user, because its uid is
        // read here to build the query.
        query.put("uid", String.valueOf(MyApplication.getUserInfo().getUid()));
        query.put("id", String.valueOf(id));
        toSubscribe(AppClient.retrofit(HttpUrl.JIU_YI_URL).create(ApiService.class).getJiuyiToken(query), new Consumer<JiuyiTokenModel>() {
            @Override
            public void accept(JiuyiTokenModel result) throws Exception {
                // 九易 replies are judged by a literal 200, not HttpEngine.REQ_SUCCESS. A 200 reply
                // is read through getData().getToken(), so it must carry data.
                if (result.getCode() == 200) {
                    mvpView.getJiuyiTokenSuccess(result.getData().getToken());
                } else {
                    mvpView.getJiuyiTokenFail(result.getMsg());
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                // Any thrown error, whether network or parsing, ends here with a fixed message.
                mvpView.getJiuyiTokenFail("获取token失败");
            }
        });
    }

    /**
     * 九易列表: a GET on the 九易 host with the 九易 token and the page, not signed by the app.
     */
    public void getJiuYiList(String token, int page) {
        // Its own map: the query is read when the request runs on the io thread.
        Map<String, Object> query = new HashMap<>();
        query.put("token", token);
        // page is stored as an Integer, which is why the map's values are typed Object and not
        // String.
        query.put("page", page);
        toSubscribe(AppClient.retrofit(HttpUrl.JIU_YI_URL).create(ApiService.class).getJiuYiList(query), new Consumer<JiuYiModel>() {
            @Override
            public void accept(JiuYiModel result) throws Exception {
                if (result.getCode() == 200) {
                    // The view gets the item list and also the whole data object it came from, so
                    // it can read the other fields next to the list.
                    mvpView.getJiuYiListSuccess(result.getData().getList(), result.getData());
                } else {
                    mvpView.getJiuYiListFail(result.getMsg());
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                mvpView.getJiuYiListFail("获取列表失败");
            }
        });
    }
}
