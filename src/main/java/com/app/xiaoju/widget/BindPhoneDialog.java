/*
 * Untitled dialog over the bind_phone_pop layout on a transparent window. Back and outside taps
 * are disabled, so only btn_cancel or a handler set by the caller closes it.
 */
package com.app.xiaoju.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;

import com.app.xiaoju.R;

/**
 * Asks the user to bind a phone; the caller sets btn_enter, btn_cancel closes it.
 */
public class BindPhoneDialog extends Dialog {

    public BindPhoneDialog(Context context) {
        super(context);
        // Must run before setContentView, because window features cannot be requested once content
        // is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(View.inflate(getContext(), R.layout.bind_phone_pop, null));
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        setCancelable(false);
        setCanceledOnTouchOutside(false);

        findViewById(R.id.btn_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }
}
