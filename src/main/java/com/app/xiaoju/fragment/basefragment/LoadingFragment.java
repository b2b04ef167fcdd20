/*
 * A DialogFragment showing an animated GIF loader in a dialog that a touch outside cannot close.
 * setCanceled decides whether the back key can cancel it, and passes a cancel on to the
 * ProgressCancelListener. onPause also tells that listener, so leaving the screen counts as a
 * cancel. hideload closes the dialog only when the fragment is shown as a dialog.
 */
package com.app.xiaoju.fragment.basefragment;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.fragment.app.DialogFragment;

import com.app.xiaoju.R;
import com.app.xiaoju.rxJava.ProgressCancelListener;
import com.bumptech.glide.Glide;

/**
 * 菊花 Loading Fragment
 */
public class LoadingFragment extends DialogFragment {

    private ProgressCancelListener mProgressCancelListener;

    public void setProgressCancelListener(ProgressCancelListener listener) {
        mProgressCancelListener = listener;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Inflated with no parent, because the Dialog below becomes its container.
        View view = getActivity().getLayoutInflater().inflate(R.layout.dialog_loading_process, null);
        ImageView progress_bar = view.findViewById(R.id.gifloading);
        // Glide bound to this fragment stops the GIF load when the fragment's lifecycle ends.
        Glide.with(this)
                .load(R.drawable.gifloading)
                .into(progress_bar);
        Dialog dialog = new Dialog(getActivity(), R.style.MyLoadDialog);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setContentView(view);
        return dialog;
    }

    public void setCanceled(boolean isCanceled) {
        // getDialog() is null until the dialog has been created, so calling this before the
        // fragment is shown changes nothing.
        if (null != getDialog()) {
            if (isCanceled) {
                getDialog().setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
                        if (null != mProgressCancelListener) {
                            mProgressCancelListener.onCancelProgress();
                        }
                    }
                });
            }
            // With false, the back key can no longer cancel, and no cancel listener is set.
            setCancelable(isCanceled);
        }
    }

    public void hideload() {
        // A dismiss is skipped when the fragment is not used as a dialog.
        if (getShowsDialog()) {
            dismiss();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Fires on every pause, even when the user never cancelled.
        if (null != mProgressCancelListener) {
            mProgressCancelListener.onCancelProgress();
        }
    }
}
