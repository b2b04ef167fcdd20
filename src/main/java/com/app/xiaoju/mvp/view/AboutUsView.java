/*
 * Empty interface that adds nothing to BaseAppView, so implementers need only its members.
 */
package com.app.xiaoju.mvp.view;

import com.app.xiaoju.mvp.view.baseview.BaseAppView;

public interface AboutUsView extends BaseAppView {
}
