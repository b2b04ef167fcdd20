/*
 * Creates the presenter before BaseFragment inflates the layout and calls setupViews and
 * setListener, so both can use mvpPresenter. onDestroyView calls the presenter's onDestroy and
 * then clears the reference.
 */
package com.app.xiaoju.fragment.basefragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.app.xiaoju.mvp.presenter.basepresenter.BasePresenter;

public abstract class MvpPrestrainFragment<P extends BasePresenter> extends BaseFragment {
    protected P mvpPresenter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mvpPresenter = createPresenter();
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Runs after super, so the view is already torn down when the presenter is told to stop.
        mvpPresenter.onDestroy();
        mvpPresenter = null;
    }

    protected abstract P createPresenter();
}
