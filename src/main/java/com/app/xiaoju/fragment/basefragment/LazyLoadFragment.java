package com.app.xiaoju.fragment.basefragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.app.xiaoju.utils.ToastUtil;

/**
 * Fragment for the pager pages (FragmentPagerAdapter in user-visible-hint mode): lazyLoad() runs
 * each time the page becomes visible once its view exists, including right after the view is
 * created when the page is already the visible one.
 */
public abstract class LazyLoadFragment extends Fragment {

    private View rootView;
    /**
     * True only between onCreateView and onDestroyView. The visibility hint can arrive before the
     * view exists, and lazyLoad must not run then.
     */
    private boolean isViewCreated;

    protected abstract int setContentView();

    protected abstract void initView();

    protected abstract void lazyLoad();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        rootView = inflater.inflate(setContentView(), container, false);
        isViewCreated = true;
        // Runs before lazyLoad so loading code finds its views already set up.
        initView();
        // Covers a page that was already visible when its view was created, since the earlier hint
        // call was skipped.
        if (getUserVisibleHint()) {
            lazyLoad();
        }
        return rootView;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Fires every time the page turns visible, so lazyLoad must tolerate repeated runs.
        if (isVisibleToUser && isViewCreated) {
            lazyLoad();
        }
    }

    @Override
    public void onDestroyView() {
        // Cleared before super, so a hint that arrives after teardown does not call lazyLoad on a
        // dead view.
        isViewCreated = false;
        super.onDestroyView();
    }

    /**
     * Looks the id up in this fragment's root view, so it works from initView and lazyLoad.
     */
    @SuppressWarnings("unchecked")
    protected <T extends View> T findViewById(int id) {
        // rootView is null before the first onCreateView, so a call before then throws
        // NullPointerException.
        return (T) rootView.findViewById(id);
    }

    public void showToast(String msg) {
        ToastUtil.shortToast(msg);
    }

    public void toActivity(Class<?> cls) {
        startActivity(new Intent(getActivity(), cls));
    }

    public void toActivity(Class<?> cls, Bundle bundle) {
        Intent intent = new Intent(getActivity(), cls);
        intent.putExtras(bundle);
        startActivity(intent);
    }

    /**
     * Started from the fragment, so the fragment's own onActivityResult gets the result.
     */
    public void toActivityForResult(Class<?> cls, Bundle bundle, int requestCode) {
        Intent intent = new Intent(getActivity(), cls);
        intent.putExtras(bundle);
        startActivityForResult(intent, requestCode);
    }
}
