/*
 * Empty interface; implementers need only what BaseAppView declares.
 */
package com.app.xiaoju.mvp.view;

import com.app.xiaoju.mvp.view.baseview.BaseAppView;

public interface IWebView extends BaseAppView {
}
