/*
 * Pairs a token result with a separate toLogin callback; unlike LoginView, the token success also
 * passes an int isNew.
 */
package com.app.xiaoju.mvp.view;

import com.app.xiaoju.model.UserTokenModel;
import com.app.xiaoju.mvp.view.baseview.BaseAppView;

public interface SplashView extends BaseAppView {
    void getTokenSuccess(UserTokenModel userTokenModel, int isNew);

    void getTokenSFail(String msg);

    /**
     * This path is kept apart from getTokenSFail, and both receive a String.
     */
    void toLogin(String msg);
}
