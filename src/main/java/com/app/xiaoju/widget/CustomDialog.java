/*
 * Dialog shell with a caller-chosen theme. The constructor sets no content. createDialog builds a
 * fresh vertical layout on each call, so two calls give two separate views.
 */
package com.app.xiaoju.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * Loading dialog; BasePresenter sets createDialog() as its content.
 */
public class CustomDialog extends Dialog {

    public CustomDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    /**
     * A spinner over "加载中...".
     */
    public View createDialog() {
        LinearLayout layout = new LinearLayout(getContext());
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER);
        // Padding is in raw px, not dp.
        layout.setPadding(40, 40, 40, 40);
        layout.addView(new ProgressBar(getContext()));
        TextView text = new TextView(getContext());
        text.setText("加载中...");
        layout.addView(text);
        return layout;
    }
}
