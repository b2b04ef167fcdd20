package com.app.xiaoju.mvp.presenter;

import android.content.Context;

import com.app.xiaoju.mvp.presenter.basepresenter.BasePresenter;
import com.app.xiaoju.mvp.view.RulePopView;

/**
 * Presenter for the rule popup screen; it sends no requests.
 */
public class RulePopPresenter extends BasePresenter<RulePopView> {
    public RulePopPresenter(RulePopView mvpView, Context context) {
        super(mvpView, context);
    }
}
