package com.app.xiaoju.mvp.presenter;

import android.content.Context;

import com.app.xiaoju.mvp.presenter.basepresenter.BasePresenter;
import com.app.xiaoju.mvp.view.MyView;

/**
 * Presenter for the "My" tab; it adds no requests and only wires the view and context into
 * BasePresenter.
 */
public class MyPresenter extends BasePresenter<MyView> {
    /**
     * Takes the same arguments as every other presenter here and hands them on unchanged.
     */
    public MyPresenter(MyView mvpView, Context context) {
        super(mvpView, context);
    }
}
