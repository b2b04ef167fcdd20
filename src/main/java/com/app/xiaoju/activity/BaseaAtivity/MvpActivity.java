/*
 * Base activity that pairs each screen with a presenter of type P and sets up immersive status and
 * navigation bars. onCreate builds the presenter through the abstract createPresenter and, unless
 * isImmersionBarEnabled returns false, configures the bars, both before super.onCreate runs.
 * onDestroy tears both down after the superclass finishes. Subclasses can override
 * initImmersionBar and getNavigationBarColor to change the bar styling.
 */
package com.app.xiaoju.activity.BaseaAtivity;

import android.os.Bundle;

import com.app.xiaoju.mvp.presenter.basepresenter.BasePresenter;
import com.app.xiaoju.mvp.view.baseview.BaseAppView;
import com.app.xiaoju.utils.LogUtils;
import com.gyf.barlibrary.ImmersionBar;

/**
 * 继承BaseActivity，增加mvp处理
 */
public abstract class MvpActivity<P extends BasePresenter<? extends BaseAppView>> extends BaseActivity {

    /**
     * presenter
     */
    protected P mvpPresenter;

    /**
     * ImmersionBar
     */
    protected ImmersionBar mImmersionBar;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Created before super.onCreate, so mvpPresenter is already set for anything the
        // superclass runs during creation.
        mvpPresenter = createPresenter();
        // 初始化沉浸式
        if (isImmersionBarEnabled()) {
            initImmersionBar();
        }
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    /**
     * 初始化沉浸式
     */
    protected void initImmersionBar() {
        mImmersionBar = ImmersionBar.with(this)
                .fitsSystemWindows(true)
                .statusBarDarkFont(true, 0.2f)
                .navigationBarColor(getNavigationBarColor());
        mImmersionBar.init();
    }
    /**
     * 是否可以使用沉浸式
     * Is immersion bar enabled boolean.
     *
     * @return the boolean
     */
    protected boolean isImmersionBarEnabled() {
        return true;
    }

    /**
     * 底部导航栏颜色的更改
     *
     * @return 颜色资源id
     */

    protected int getNavigationBarColor() {
        return android.R.color.transparent;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mvpPresenter.onDestroy();
        try {
            if (mImmersionBar != null) {
                mImmersionBar.destroy();
            }
        } catch (Throwable e) {
            LogUtils.i(e);
        }
        // Cleared after the presenter's own onDestroy, so mvpPresenter must not be used once this
        // returns.
        mvpPresenter = null;
    }

    protected abstract P createPresenter();

}
