package com.app.xiaoju.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;

import com.app.xiaoju.R;

/**
 * Opened red packet: the caller fills the money text; the hb_open_finish text closes it.
 * Not cancellable, like SignDialog.
 */
public class HbOpenDialog extends Dialog {

    public HbOpenDialog(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(View.inflate(getContext(), R.layout.hb_open_pop, null));
        // A transparent window background lets the layout draw its own shape instead of the
        // default dialog frame.
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        // Back and outside taps are off, so this view is the only way to close the dialog.
        findViewById(R.id.hb_open_finish).setOnClickListener(v -> dismiss());
    }
}
