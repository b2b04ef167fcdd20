/*
 * Adds one success/failure pair to BaseAppView, delivering a BindWeChartModel on success and a
 * String message on failure.
 */
package com.app.xiaoju.mvp.view;

import com.app.xiaoju.model.BindWeChartModel;
import com.app.xiaoju.mvp.view.baseview.BaseAppView;

public interface BingWeChartView extends BaseAppView {
    void bindWeChartSuccess(BindWeChartModel bindWeChartModel);

    void bindWeChartFail(String msg);
}
