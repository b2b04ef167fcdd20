/*
 * Adds one pair in which both outcomes carry only a String message.
 */
package com.app.xiaoju.mvp.view;

import com.app.xiaoju.mvp.view.baseview.BaseAppView;

public interface NewUserView extends BaseAppView {
    void getNRewardSuccess(String msg);
    void getNRewardFail(String msg);
}
