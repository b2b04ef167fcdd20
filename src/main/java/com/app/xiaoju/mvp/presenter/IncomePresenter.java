package com.app.xiaoju.mvp.presenter;

import android.content.Context;

import com.app.xiaoju.mvp.presenter.basepresenter.BasePresenter;
import com.app.xiaoju.mvp.view.IncomeView;

/**
 * Presenter for the income details screen; it adds no requests and only wires the view and context into
 * BasePresenter.
 */
public class IncomePresenter extends BasePresenter<IncomeView> {
    /**
     * It starts no requests, so the view gets no callbacks from this class.
     */
    public IncomePresenter(IncomeView mvpView, Context context) {
        super(mvpView, context);
    }
}
