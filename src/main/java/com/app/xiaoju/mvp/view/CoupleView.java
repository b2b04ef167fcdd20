/*
 * Adds two independent success/failure pairs, one delivering a StsModel and one a FeedbackModel;
 * each failure callback receives a String message.
 */
package com.app.xiaoju.mvp.view;

import com.app.xiaoju.model.FeedbackModel;
import com.app.xiaoju.model.StsModel;
import com.app.xiaoju.mvp.view.baseview.BaseAppView;

public interface CoupleView extends BaseAppView{
    void getStsSuccess(StsModel stsModel);
    void getStsFail(String msg);

    void getFeedbackSuccess(FeedbackModel feedbackModel);
    void getFeedbackFail(String msg);
}
