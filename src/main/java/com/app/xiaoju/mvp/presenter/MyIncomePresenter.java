/*
 * Fetches one page of income records for MyIncomeView as a signed request. The shared params are
 * cleared and filled with timestamp, version, channel, page, a fixed limit and status. They are
 * then signed with MD5 over getCompareTo(params) plus the stored token. REQ_SUCCESS replies go to
 * getIncomeSuccess, and other codes and thrown errors go to getIncomeFail.
 */
package com.app.xiaoju.mvp.presenter;

import android.content.Context;

import com.app.xiaoju.constant.ApiService;
import com.app.xiaoju.constant.HttpEngine;
import com.app.xiaoju.model.IncomeRecodeModel;
import com.app.xiaoju.model.baseentity.BaseResult;
import com.app.xiaoju.mvp.presenter.basepresenter.BasePresenter;
import com.app.xiaoju.mvp.view.MyIncomeView;
import com.app.xiaoju.rxJava.AppClient;
import com.app.xiaoju.utils.ChannelUtil;
import com.app.xiaoju.utils.MD5Util;
import com.blankj.utilcode.util.SPUtils;

import io.reactivex.functions.Consumer;

/**
 * Loads one page of income records of one kind (1 task income, 2 apprentice commission, 3 other).
 */
public class MyIncomePresenter extends BasePresenter<MyIncomeView> {
    public MyIncomePresenter(MyIncomeView mvpView, Context context) {
        super(mvpView, context);
    }

    /**
     * 收入明细
     */
    public void getIncome(int page, int status) {
        // Cleared so that keys from any earlier request on this presenter are not sent again.
        params.clear();
        String t = String.valueOf(ChannelUtil.getNetTime(context).getTime());
        // The first ten digits of the network time are kept, e.g. 1700000000123 becomes
        // "1700000000".
        if (t.length() >= 10)
            t = t.substring(0, 10);
        params.put("timestamp", t);
        params.put("ver", "1.1.2");
        params.put("source", ChannelUtil.getChannelName(context));
        params.put("page", page);
        // The page size is fixed at 20; callers choose only page and status, and both go in as
        // Integers.
        params.put("limit", 20);
        params.put("status", status);
        // Every key must be in params before the sign is worked out.
        params.put("sign", MD5Util.md5(MD5Util.getCompareTo(params) + SPUtils.getInstance().getString("token")));
        toSubscribe(AppClient.retrofit().create(ApiService.class).getIncomeRecode(returnParamsBody()),
                new Consumer<BaseResult<IncomeRecodeModel>>() {
                    @Override
                    public void accept(BaseResult<IncomeRecodeModel> result) throws Exception {
                        if (result.getCode() == HttpEngine.REQ_SUCCESS) {
                            // The record model is handed to the view as returned.
                            mvpView.getIncomeSuccess(result.getData());
                        } else {
                            mvpView.getIncomeFail(result.getMsg());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // Network or parse errors get a fixed text, as there is no server message.
                        mvpView.getIncomeFail("收入明细加载失败");
                    }
                });
    }
}
