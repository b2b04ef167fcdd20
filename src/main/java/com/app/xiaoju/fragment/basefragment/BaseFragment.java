/*
 * Base fragment that inflates the layout id from getLayoutView, then calls setupViews with that
 * view and then setListener, so listeners can rely on views that are already found. It also offers
 * toast helpers and navigation helpers. The navigation helpers cast the host to BaseActivity, so
 * they need a host of that type or they throw ClassCastException.
 */
package com.app.xiaoju.fragment.basefragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.app.xiaoju.activity.BaseaAtivity.BaseActivity;
import com.app.xiaoju.utils.ToastUtil;

/**
 * 基fragment
 */
public abstract class BaseFragment extends Fragment {
    protected abstract int getLayoutView();
    protected abstract void setupViews(View view);
    protected abstract void setListener();
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View view = inflater.inflate(getLayoutView(), container, false);
        setupViews(view);
        setListener();
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    public void showToast(String msg) {
        ToastUtil.shortToast(msg);
    }

    public void showToast(int rescId) {
        ToastUtil.shortToast(rescId);
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    //没有bundle
    public void toActivity(Class<?> cls) {
        ((BaseActivity) getActivity()).toActivity(cls);
    }

    //有bundle
    public void toActivity(Class<?> cls, Bundle bundle) {
        ((BaseActivity) getActivity()).toActivity(cls, bundle);
    }

    public void toActivityForResult(Class<?> cls, Bundle bundle, int requestCode) {

    }
}
