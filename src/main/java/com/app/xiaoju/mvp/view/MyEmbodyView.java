/*
 * Adds two pairs: the WidthDrawSet pair delivers a WidthDrawSetModel on success, while the
 * WidthDraw pair reports only String messages on both outcomes.
 */
package com.app.xiaoju.mvp.view;

import com.app.xiaoju.model.WidthDrawSetModel;
import com.app.xiaoju.mvp.view.baseview.BaseAppView;

public interface MyEmbodyView extends BaseAppView {
    void getWidthDrawSetSuccess(WidthDrawSetModel widthDrawSetModel);
    void getWidthDrawSetFail(String msg);

    void getWidthDrawSuccess(String msg);
    void getWidthDrawFail(String msg);
}
