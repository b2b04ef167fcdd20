package com.app.xiaoju.rxJava;

/**
 * Told when the user cancels a loading dialog.
 */
public interface ProgressCancelListener {
    void onCancelProgress();
}
