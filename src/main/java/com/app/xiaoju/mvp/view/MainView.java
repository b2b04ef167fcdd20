/*
 * Adds six success/failure pairs to BaseAppView: user info, Ym push token, table, token, click and
 * alert task. Each success delivers its own model and each failure a String message.
 */
package com.app.xiaoju.mvp.view;

import com.app.xiaoju.model.AlertTaskModel;
import com.app.xiaoju.model.ClickModel;
import com.app.xiaoju.model.TableModel;
import com.app.xiaoju.model.UserInfoModel;
import com.app.xiaoju.model.UserTokenModel;
import com.app.xiaoju.model.YmPushTokenModel;
import com.app.xiaoju.mvp.view.baseview.BaseAppView;

public interface MainView extends BaseAppView {
    void getUserInfoSuccess(UserInfoModel userInfoModel);
    void getUserInfoFail(String msg);

    void getYmPushTokenSuccess(YmPushTokenModel ymPushTokenModel);
    void getYmPushTokenFail(String msg);

    void getTableSuccess(TableModel tableModel);
    void getTableFail(String msg);

    void getTokenSuccess(UserTokenModel userTokenModel);

    void getTokenSFail(String msg);

    /**
     * Unlike HomeView and HighTaskView, this click success takes no position argument.
     */
    void getClickSuccess(ClickModel clickModel);

    void getClickFail(String msg);

    void getAlertTaskSuccess(AlertTaskModel alertTaskModel);

    void getAlertTaskFail(String msg);
}
