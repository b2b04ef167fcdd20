package com.app.xiaoju.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;

import com.app.xiaoju.R;

/**
 * Red-packet dialog: tapping the open_hb image is handled by the caller; the hb_finish text closes it.
 * Not cancellable, like SignDialog.
 */
public class HbDialog extends Dialog {

    public HbDialog(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(View.inflate(getContext(), R.layout.hb_pop, null));
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        // The only way to close it from the dialog itself, since back and outside taps are
        // disabled above.
        findViewById(R.id.hb_finish).setOnClickListener(v -> dismiss());
    }
}
