/*
 * Adds one pair: success delivers a WithdrawModel, failure a String message.
 */
package com.app.xiaoju.mvp.view;

import com.app.xiaoju.model.WithdrawModel;
import com.app.xiaoju.mvp.view.baseview.BaseAppView;

public interface WithdrawView extends BaseAppView {
    void getWithdrawSuccess(WithdrawModel withdrawModel);
    void getWithdrawFail(String msg);
}
