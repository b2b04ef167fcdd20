/*
 * Binds an IWebView to BasePresenter and adds no requests, so only the base helpers are available.
 */
package com.app.xiaoju.mvp.presenter;

import android.content.Context;

import com.app.xiaoju.mvp.presenter.basepresenter.BasePresenter;
import com.app.xiaoju.mvp.view.IWebView;

public class WebPreater extends BasePresenter<IWebView> {

    public WebPreater(IWebView mvpView, Context context) {
        super(mvpView, context);
    }
}
