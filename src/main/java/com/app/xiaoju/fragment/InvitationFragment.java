/*
 * Inflates the invitation layout and binds an InvitationPresenter built with the host activity;
 * view setup and the lazy load are empty, so the tab shows the static layout and this fragment
 * issues no presenter calls.
 */
package com.app.xiaoju.fragment;

import com.app.xiaoju.R;
import com.app.xiaoju.fragment.basefragment.MvpLazyLoadFragment;
import com.app.xiaoju.mvp.presenter.InvitationPresenter;
import com.app.xiaoju.mvp.view.InvitationView;

public class InvitationFragment extends MvpLazyLoadFragment<InvitationPresenter> implements InvitationView {
    @Override
    protected int setContentView() {
        return R.layout.fragment_invitation;
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void lazyLoad() {

    }

    @Override
    protected InvitationPresenter createPresenter() {
        return new InvitationPresenter(this,getActivity());
    }
}
