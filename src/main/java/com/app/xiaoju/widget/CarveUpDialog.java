package com.app.xiaoju.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;

import com.app.xiaoju.R;

/**
 * Carve-up award dialog: the caller fills carve_up_money and wires carve_up_finish to dismiss.
 * Not cancellable, like SignDialog.
 */
public class CarveUpDialog extends Dialog {

    public CarveUpDialog(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(View.inflate(getContext(), R.layout.carve_up_pop, null));
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        // Nothing here dismisses it, so the caller must wire carve_up_finish or the dialog cannot
        // be closed.
        setCancelable(false);
        setCanceledOnTouchOutside(false);
    }
}
