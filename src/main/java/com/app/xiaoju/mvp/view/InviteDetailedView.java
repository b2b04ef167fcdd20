/*
 * Adds one success/failure pair: success delivers an InviteListModel, failure a String message.
 */
package com.app.xiaoju.mvp.view;

import com.app.xiaoju.model.InviteListModel;
import com.app.xiaoju.mvp.view.baseview.BaseAppView;

public interface InviteDetailedView extends BaseAppView {
    void getInviteListSuccess(InviteListModel inviteListModel);
    void getInviteListFail(String msg);
}
