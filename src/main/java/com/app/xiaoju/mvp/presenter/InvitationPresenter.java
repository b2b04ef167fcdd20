package com.app.xiaoju.mvp.presenter;

import android.content.Context;

import com.app.xiaoju.mvp.presenter.basepresenter.BasePresenter;
import com.app.xiaoju.mvp.view.InvitationView;

/**
 * Presenter for the invitation tab; it adds no requests and only wires the view and context into
 * BasePresenter.
 */
public class InvitationPresenter extends BasePresenter<InvitationView> {
    /**
     * It starts no requests, so the view gets no callbacks from this class.
     */
    public InvitationPresenter(InvitationView mvpView, Context context) {
        super(mvpView, context);
    }
}
