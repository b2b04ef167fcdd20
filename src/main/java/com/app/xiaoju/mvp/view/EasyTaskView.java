/*
 * Adds four success/failure pairs to BaseAppView, and each failure receives a String message.
 * Three successes deliver models (VideoTaskModel, VideoConfigModel, VideoDrawModel); the video
 * request pair hands over a raw String.
 */
package com.app.xiaoju.mvp.view;

import com.app.xiaoju.model.VideoConfigModel;
import com.app.xiaoju.model.VideoDrawModel;
import com.app.xiaoju.model.VideoTaskModel;
import com.app.xiaoju.mvp.view.baseview.BaseAppView;

public interface EasyTaskView extends BaseAppView {
    void getTaskModelSuccess(VideoTaskModel videoTaskModel);

    void getTaskModelFail(String msg);

    /**
     * data arrives as a plain String, so any parsing is left to the implementer.
     */
    void getVideoReqSuccess(String data);

    void getVideoReqFail(String msg);

    void getVideoConfigSuccess(VideoConfigModel videoConfigModel);

    void getVideoConfigFail(String msg);

    void getClickSuccess(VideoDrawModel videoDrawModel);

    void getClickFail(String msg);
}
