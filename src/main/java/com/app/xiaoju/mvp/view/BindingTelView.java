/*
 * Adds two success/failure pairs to BaseAppView; the phone-code success takes no argument, while
 * the binding success delivers a BindTelModel.
 */
package com.app.xiaoju.mvp.view;

import com.app.xiaoju.model.BindTelModel;
import com.app.xiaoju.mvp.view.baseview.BaseAppView;

public interface BindingTelView extends BaseAppView {
    void getPhoneCodeSuccess();
    void getPhoneCodeFail(String msg);
    void getBindingTelSuccess(BindTelModel bindTelModel);
    void getBindingTelFail(String message);
}
