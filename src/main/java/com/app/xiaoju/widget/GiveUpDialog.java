package com.app.xiaoju.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;

import com.app.xiaoju.R;

/**
 * Shown when a claim fails because a task is unfinished; the caller sets btn_enter (give it up),
 * btn_cancel closes it.
 */
public class GiveUpDialog extends Dialog {

    public GiveUpDialog(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(View.inflate(getContext(), R.layout.give_up_pop, null));
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        // Back and outside taps are ignored; the user must choose btn_enter or btn_cancel.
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
