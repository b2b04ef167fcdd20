/*
 * Adds three success/failure pairs to BaseAppView, delivering TaskModel, GiveUpModel and
 * ClickModel on success and a String on failure.
 */
package com.app.xiaoju.mvp.view;

import com.app.xiaoju.model.ClickModel;
import com.app.xiaoju.model.GiveUpModel;
import com.app.xiaoju.model.TaskModel;
import com.app.xiaoju.mvp.view.baseview.BaseAppView;

public interface HighTaskView extends BaseAppView {
    void getTaskModelSuccess(TaskModel taskModel);

    void getTaskModelFail(String msg);

    void getGiveUpSuccess(GiveUpModel giveUpModel);

    void getGiveUpFail(String msg);

    /**
     * position is handed back alongside the model; the matching failure callback gets no position.
     */
    void getClickSuccess(ClickModel clickModel,int position );

    void getClickFail(String msg);
}
