/*
 * Loads one page of withdrawal records. getWithdraw builds a signed params map and posts it
 * through Retrofit via the inherited toSubscribe. It then passes either the WithdrawModel or an
 * error message to WithdrawView on the main thread. It follows the same clear, fill, sign and send
 * order as the other presenters built on BasePresenter.
 */
package com.app.xiaoju.mvp.presenter;

import android.content.Context;

import com.app.xiaoju.constant.ApiService;
import com.app.xiaoju.constant.HttpEngine;
import com.app.xiaoju.model.WithdrawModel;
import com.app.xiaoju.model.baseentity.BaseResult;
import com.app.xiaoju.mvp.presenter.basepresenter.BasePresenter;
import com.app.xiaoju.mvp.view.WithdrawView;
import com.app.xiaoju.rxJava.AppClient;
import com.app.xiaoju.utils.ChannelUtil;
import com.app.xiaoju.utils.MD5Util;
import com.blankj.utilcode.util.SPUtils;

import io.reactivex.functions.Consumer;

public class WithdrawPresenter extends BasePresenter<WithdrawView> {

    public WithdrawPresenter(WithdrawView mvpView, Context context) {
        super(mvpView, context);
    }

    /**
     * 获取提现记录
     */
    public void getWithdraw(int page) {
        params.clear();
        String t = String.valueOf(ChannelUtil.getNetTime(context).getTime());
        if (t.length() >= 10)
            t = t.substring(0, 10);

        params.put("timestamp", t);
        params.put("ver", "1.1.2");
        // page comes from the caller while limit is fixed at 20, so successive calls with page 1,
        // 2, 3 ask for pages of 20 records each.
        params.put("page", page);
        params.put("limit", 20);
        params.put("source", ChannelUtil.getChannelName(context));
        String token = SPUtils.getInstance().getString("token");
        // The signature string covers page and limit too; a param changed after this line would no
        // longer match the sign.
        String md5Str = MD5Util.getCompareTo(params) + token;
        params.put("sign", MD5Util.md5(md5Str));
        toSubscribe(AppClient.retrofit().create(ApiService.class).getWithdraw(returnParamsBody()),
                new Consumer<BaseResult<WithdrawModel>>() {
                    @Override
                    public void accept(BaseResult<WithdrawModel> withdrawModelBaseResult) throws Exception {
                        if (withdrawModelBaseResult.getCode() == HttpEngine.REQ_SUCCESS) {
                            mvpView.getWithdrawSuccess(withdrawModelBaseResult.getData());
                        } else {
                            mvpView.getWithdrawFail(withdrawModelBaseResult.getMsg());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // Thrown errors show a fixed message, while server-side failures use the
                        // server's message in the branch above.
                        mvpView.getWithdrawFail("提现记录加载失败");
                    }
                });
    }
}
