/*
 * Declares the same three pairs as QuestionMoreView: RechargeModel, PlaceModel for the price pair,
 * and VipCommentModel, with each failure receiving a String message.
 */
package com.app.xiaoju.mvp.view;

import com.app.xiaoju.model.PlaceModel;
import com.app.xiaoju.model.RechargeModel;
import com.app.xiaoju.model.VipCommentModel;
import com.app.xiaoju.mvp.view.baseview.BaseAppView;

public interface RechargeView extends BaseAppView {
    void getRechargeSuccess(RechargeModel rechargeModel);
    void getRechargeFail(String msg);

    void getPriceSuccess(PlaceModel placeModel);
    void getPriceFail(String msg);

    void getQuestionMoreSuccess(VipCommentModel vipCommentModel);

    void getQuestionMoreFail(String msg);
}
