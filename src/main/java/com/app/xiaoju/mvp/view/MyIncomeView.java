/*
 * Adds one pair: success delivers an IncomeRecodeModel, failure a String message.
 */
package com.app.xiaoju.mvp.view;

import com.app.xiaoju.model.IncomeRecodeModel;
import com.app.xiaoju.mvp.view.baseview.BaseAppView;

public interface MyIncomeView extends BaseAppView {
    void getIncomeSuccess(IncomeRecodeModel incomeRecodeModel);
    void getIncomeFail(String msg);
}
