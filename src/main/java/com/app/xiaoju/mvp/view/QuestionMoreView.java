/*
 * Adds three success/failure pairs delivering RechargeModel, PlaceModel for the price pair, and
 * VipCommentModel. Its method signatures match RechargeView's exactly, so one class can implement
 * both without conflict.
 */
package com.app.xiaoju.mvp.view;

import com.app.xiaoju.model.PlaceModel;
import com.app.xiaoju.model.RechargeModel;
import com.app.xiaoju.model.VipCommentModel;
import com.app.xiaoju.mvp.view.baseview.BaseAppView;

public interface QuestionMoreView extends BaseAppView {
    void getRechargeSuccess(RechargeModel rechargeModel);
    void getRechargeFail(String msg);

    void getPriceSuccess(PlaceModel placeModel);
    void getPriceFail(String msg);

    void getQuestionMoreSuccess(VipCommentModel vipCommentModel);

    void getQuestionMoreFail(String msg);
}
