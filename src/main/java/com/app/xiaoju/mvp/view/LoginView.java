/*
 * Adds one token pair: success delivers a UserTokenModel, failure a String; HomeView and MainView
 * declare identical signatures.
 */
package com.app.xiaoju.mvp.view;

import com.app.xiaoju.model.UserTokenModel;
import com.app.xiaoju.mvp.view.baseview.BaseAppView;

public interface LoginView extends BaseAppView {
    void getTokenSuccess(UserTokenModel userTokenModel);

    void getTokenSFail(String msg);
}
