/*
 * Adds three success/failure pairs delivering ActiveModel, StsModel and TaskDetailModel; every
 * failure callback receives only a String message, never a model.
 */
package com.app.xiaoju.mvp.view;

import com.app.xiaoju.model.ActiveModel;
import com.app.xiaoju.model.StsModel;
import com.app.xiaoju.model.TaskDetailModel;
import com.app.xiaoju.mvp.view.baseview.BaseAppView;

public interface HomeRecyclerItemDetailsView extends BaseAppView {
    void getActiveSuccess(ActiveModel activeModel);

    void getActiveFail(String msg);

    void getStsSuccess(StsModel stsModel);

    void getStsFail(String msg);

    void getTaskDetailSuccess(TaskDetailModel taskDetailModel);

    void getTaskDetailFail(String msg);
}
