/*
 * Holds a view and context through the base constructor and adds no requests or other behavior of
 * its own.
 */
package com.app.xiaoju.mvp.presenter;

import android.content.Context;

import com.app.xiaoju.mvp.presenter.basepresenter.BasePresenter;
import com.app.xiaoju.mvp.view.AboutUsView;

public class AboutUsPrenter extends BasePresenter<AboutUsView> {
    public AboutUsPrenter(AboutUsView mvpView, Context context) {
        super(mvpView, context);
    }
}
