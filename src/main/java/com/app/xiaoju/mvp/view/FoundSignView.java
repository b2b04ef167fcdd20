package com.app.xiaoju.mvp.view;

import com.app.xiaoju.model.SignAwardModel;
import com.app.xiaoju.model.SignInModel;
import com.app.xiaoju.model.SignModel;
import com.app.xiaoju.model.VideoConfigModel;
import com.app.xiaoju.mvp.view.baseview.BaseAppView;

/**
 * Five flows; video config here matches the EasyTaskView and TaskZoneView signature.
 */
public interface FoundSignView extends BaseAppView {
    void getVideoConfigSuccess(VideoConfigModel videoConfigModel);

    void getVideoConfigFail(String msg);

    void getSignSuccess(SignModel signModel);

    void getSignFail(String msg);

    /**
     * Tips arrive as a plain string.
     */
    void getSignTipsSuccess(String msg);

    void getSignTipsFail(String msg);

    /**
     * sort and position come from the caller, so the view can update the tapped item without
     * re-reading the model.
     */
    void getSignInSuccess(SignInModel signInModel,int sort,int position);

    void getSignInFail(String msg);

    void getSignAwardSuccess(SignAwardModel signAwardModel);

    void getSignAwardFail(String msg);
}
