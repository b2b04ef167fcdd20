package com.app.xiaoju.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;

import com.app.xiaoju.R;

/**
 * New-user red packet popup; the caller sets rule_finish (close, then the tips dialog) and
 * get_new_user (open NewUserActivity).
 */
public class NewUserDialog extends Dialog {

    public NewUserDialog(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(View.inflate(getContext(), R.layout.new_user_pop, null));
        // No button is wired here. With cancelling off, the dialog stays open until the caller
        // sets a listener that closes it.
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        setCancelable(false);
        setCanceledOnTouchOutside(false);
    }
}
