/*
 * Binds a SplashPresenter, built with the fragment's context, to a lazily loaded fragment that
 * inflates the activity_main layout; view setup, the lazy load and all three SplashView callbacks
 * are empty, so it only shows that layout and ignores token results and login redirects.
 */
package com.app.xiaoju.fragment;

import com.app.xiaoju.R;
import com.app.xiaoju.fragment.basefragment.MvpLazyLoadFragment;
import com.app.xiaoju.model.UserTokenModel;
import com.app.xiaoju.mvp.presenter.SplashPresenter;
import com.app.xiaoju.mvp.view.SplashView;

public class AnswerContentFragment extends MvpLazyLoadFragment<SplashPresenter> implements SplashView {
    @Override
    protected int setContentView() {
        return R.layout.activity_main;
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void lazyLoad() {

    }

    @Override
    protected SplashPresenter createPresenter() {
        return new SplashPresenter(this,getContext());
    }

    @Override
    public void getTokenSuccess(UserTokenModel userToken, int index) {

    }

    @Override
    public void getTokenSFail(String msg) {

    }

    @Override
    public void toLogin(String msg) {

    }
}
