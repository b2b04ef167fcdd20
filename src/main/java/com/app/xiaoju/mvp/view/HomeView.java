/*
 * Adds six success/failure pairs to BaseAppView covering token, marquee, task list, carve status,
 * give-up and click results. Every failure callback takes a single String message.
 */
package com.app.xiaoju.mvp.view;

import com.app.xiaoju.model.ClickModel;
import com.app.xiaoju.model.GiveUpModel;
import com.app.xiaoju.model.RollMessageModel;
import com.app.xiaoju.model.TaskModel;
import com.app.xiaoju.model.UserTokenModel;
import com.app.xiaoju.mvp.view.baseview.BaseAppView;

public interface HomeView extends BaseAppView {
    void getTokenSuccess(UserTokenModel userTokenModel);

    void getTokenSFail(String msg);

    void getMarqueeSuccess(RollMessageModel rollMessageModel);

    void getMarqueeFail(String msg);

    void getTaskModelSuccess(TaskModel taskModel);

    void getTaskModelFail(String msg);

    /**
     * The status arrives as a raw String rather than a model.
     */
    void getCarveStatusSuccess(String status);

    void getCarveStatusFail(String msg);

    void getGiveUpSuccess(GiveUpModel giveUpModel);

    void getGiveUpFail(String msg);

    /**
     * As in HighTaskView, position accompanies the ClickModel, while getClickFail receives no
     * position.
     */
    void getClickSuccess(ClickModel clickModel,int position );

    void getClickFail(String msg);

}
