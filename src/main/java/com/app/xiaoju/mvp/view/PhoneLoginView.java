/*
 * Combines the token pair used by LoginView with a phone-code pair whose success, as in
 * BindingTelView, takes no argument.
 */
package com.app.xiaoju.mvp.view;

import com.app.xiaoju.model.UserTokenModel;
import com.app.xiaoju.mvp.view.baseview.BaseAppView;

public interface PhoneLoginView extends BaseAppView {
    void getTokenSuccess(UserTokenModel userTokenModel);

    void getTokenSFail(String msg);

    void getPhoneCodeSuccess();

    void getPhoneCodeFail(String msg);
}
