/*
 * Shows a title-less dialog inflated from sign_pop over a transparent background. Back presses and
 * outside taps are disabled, so the sign_finish image's click listener, which calls dismiss, is
 * the only way for the user to close it.
 */
package com.app.xiaoju.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;

import com.app.xiaoju.R;

public class SignDialog extends Dialog {

    private View view;

    public SignDialog(Context context) {
        super(context);
        initView();
    }

    /**
     * The feature request has to come before setContentView, which Android enforces.
     */
    private void initView() {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        view = getView();
        setContentView(view);
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        setCancelable(false);
        setCanceledOnTouchOutside(false);

        ImageView imageView = view.findViewById(R.id.sign_finish);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
    }

    private View getView() {
        return View.inflate(getContext(), R.layout.sign_pop, null);
    }
}
