/*
 * Shows a title-less, non-cancelable dialog inflated from refresh_pop with a transparent window
 * background.
 */
package com.app.xiaoju.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;

import com.app.xiaoju.R;

public class RefreshDialog extends Dialog {

    private View view;

    public RefreshDialog(Context context) {
        super(context);
        initView();
    }

    /**
     * Nothing here dismisses it and back and outside taps are disabled, so whoever shows it must
     * call dismiss.
     */
    private void initView() {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        view = getView();
        setContentView(view);
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        setCancelable(false);
        setCanceledOnTouchOutside(false);
    }

    private View getView() {
        return View.inflate(getContext(), R.layout.refresh_pop, null);
    }
}
