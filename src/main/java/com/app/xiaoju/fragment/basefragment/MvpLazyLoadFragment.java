/*
 * Lazy-load base that creates the presenter and applies a shared immersion-bar style before the
 * parent builds the view, so subclass view setup can use both. initImmersionBar may be overridden:
 * PublishFragment calls super and then restyles. onDestroyView calls the presenter's onDestroy,
 * releases the immersion bar, logs any error from that, and then drops the presenter reference.
 */
package com.app.xiaoju.fragment.basefragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.app.xiaoju.mvp.presenter.basepresenter.BasePresenter;
import com.app.xiaoju.utils.LogUtils;
import com.gyf.barlibrary.ImmersionBar;

/**
 * @Description:泛型占位符P继承BasePresenter：
 */
public abstract class MvpLazyLoadFragment<P extends BasePresenter> extends LazyLoadFragment {
    protected P mvpPresenter;
    protected ImmersionBar mImmersionBar;//标题栏

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Created first, so mvpPresenter is already set when the parent's view creation runs
        // subclass code.
        mvpPresenter = createPresenter();
        if (isImmersionBarEnabled()) {
            initImmersionBar();
        }
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    protected abstract P createPresenter();

    /**
     * 是否可以使用沉浸式
     * Is immersion bar enabled boolean.
     *
     * @return the boolean
     */
    private boolean isImmersionBarEnabled() {
        // Always true, so every subclass gets the immersion-bar setup.
        return true;
    }

    private int getNavigationBarColor() {
        return android.R.color.transparent;
    }

    protected void initImmersionBar() {
        //设置共同沉浸式样式
        mImmersionBar = ImmersionBar.with(this)
                .fitsSystemWindows(true)
                .statusBarDarkFont(true, 0.2f)
                .navigationBarColor(getNavigationBarColor())
        ;
        // Applies the style at once. An override that changes options must call init again, as
        // PublishFragment does.
        mImmersionBar.init();
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        mvpPresenter.onDestroy();
        // A Throwable from the bar is only logged, so the presenter is still nulled afterward.
        try {
            if (mImmersionBar != null) {
                mImmersionBar.destroy();
            }
        } catch (Throwable e) {
            LogUtils.i(e);
        }
        mvpPresenter = null;
    }
}
