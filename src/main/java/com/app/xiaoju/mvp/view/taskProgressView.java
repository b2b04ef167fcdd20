/*
 * Adds one schedule pair: success delivers a TaskProgressModel, failure a String message.
 */
package com.app.xiaoju.mvp.view;

import com.app.xiaoju.model.TaskProgressModel;
import com.app.xiaoju.mvp.view.baseview.BaseAppView;

public interface taskProgressView extends BaseAppView {
    void getScheduleSuccess(TaskProgressModel taskProgressModel);

    void getScheduleFail(String msg);
}
