/*
 * Adds one success/failure pair: success delivers an ApprenticeModel, failure a String message.
 */
package com.app.xiaoju.mvp.view;

import com.app.xiaoju.model.ApprenticeModel;
import com.app.xiaoju.mvp.view.baseview.BaseAppView;

public interface InviteView extends BaseAppView{
    void getApprenticeSuccess(ApprenticeModel apprenticeModel);
    void getApprenticeFail(String msg);
}
