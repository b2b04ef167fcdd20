/*
 * Adds two success/failure pairs, one delivering an InviteTaskModel and one an InviteDrawModel;
 * both failures receive a String message.
 */
package com.app.xiaoju.mvp.view;

import com.app.xiaoju.model.InviteDrawModel;
import com.app.xiaoju.model.InviteTaskModel;
import com.app.xiaoju.mvp.view.baseview.BaseAppView;

public interface InviteTaskView extends BaseAppView{
    void getInviteTaskSuccess(InviteTaskModel inviteTaskModel);
    void getInviteTaskFail(String msg);

    void getInviteDrawSuccess(InviteDrawModel inviteDrawModel);
    void getInviteDrawFail(String msg);
}
