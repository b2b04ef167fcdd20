/*
 * Adds one success/failure callback pair to BaseAppView: success delivers a BindAliModel, failure
 * a String message.
 */
package com.app.xiaoju.mvp.view;

import com.app.xiaoju.model.BindAliModel;
import com.app.xiaoju.mvp.view.baseview.BaseAppView;

public interface BindingAliView extends BaseAppView {
    void getBindAilSuccess(BindAliModel bindAliModel);
    void getBindAilFail(String msg);
}
