/*
 * Shows a title-less dialog inflated from publish_pop over a transparent window background. Back
 * presses and outside taps are disabled, so the user can only close it through the publish_finish
 * image, whose click listener calls dismiss.
 */
package com.app.xiaoju.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;

import com.app.xiaoju.R;

public class PublishDialog extends Dialog {

    private View view;

    public PublishDialog(Context context) {
        super(context);
        initView();
    }

    /**
     * The window feature must be requested before setContentView, which Android enforces.
     */
    private void initView() {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        view = getView();
        setContentView(view);
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        setCancelable(false);
        setCanceledOnTouchOutside(false);

        ImageView imageView = view.findViewById(R.id.publish_finish);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
    }

    private View getView() {
        return View.inflate(getContext(), R.layout.publish_pop, null);
    }
}
