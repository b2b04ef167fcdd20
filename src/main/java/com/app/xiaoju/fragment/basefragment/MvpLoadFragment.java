/*
 * Sets the presenter in onCreateView and then uses Fragment's default view creation. That default
 * inflates a layout only when one is given to the Fragment constructor. It has no hooks for
 * releasing the presenter.
 */
package com.app.xiaoju.fragment.basefragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.app.xiaoju.mvp.presenter.basepresenter.BasePresenter;

/**
 * @Description:泛型占位符P继承BasePresenter：
 */
public abstract class MvpLoadFragment<P extends BasePresenter> extends Fragment {
    protected P mvpPresenter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Set before super returns, so mvpPresenter exists from view creation onward.
        mvpPresenter = createPresenter();
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    protected abstract P createPresenter();
}
