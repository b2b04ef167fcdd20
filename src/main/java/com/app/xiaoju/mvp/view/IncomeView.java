/*
 * Declares no methods of its own beyond those inherited from BaseAppView.
 */
package com.app.xiaoju.mvp.view;

import com.app.xiaoju.mvp.view.baseview.BaseAppView;

public interface IncomeView extends BaseAppView {
}
