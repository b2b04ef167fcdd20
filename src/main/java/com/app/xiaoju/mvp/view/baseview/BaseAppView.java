package com.app.xiaoju.mvp.view.baseview;

/**
 * Base of every view interface; activities get showToast from BaseActivity, fragments from
 * LazyLoadFragment.
 */
public interface BaseAppView {
    void showToast(String msg);
}
