/*
 * Adds four success/failure pairs to BaseAppView. Only the video config and zone video list pairs
 * deliver models; the look and award pairs pass String messages on both outcomes.
 */
package com.app.xiaoju.mvp.view;

import com.app.xiaoju.model.VideoConfigModel;
import com.app.xiaoju.model.ZoneVideoListModel;
import com.app.xiaoju.mvp.view.baseview.BaseAppView;

public interface TaskZoneView extends BaseAppView {
    void getVideoConfigSuccess(VideoConfigModel videoConfigModel);
    void getVideoConfigFail(String msg);

    void getZoneVideoListSuccess(ZoneVideoListModel zoneVideoListModel);
    void getZoneVideoListFail(String msg);

    void getZoneVideoLookSuccess(String msg);
    void getZoneVideoLookFail(String msg);

    void getZoneVideoAwardSuccess(String msg);
    void getZoneVideoAwardFail(String msg);
}
