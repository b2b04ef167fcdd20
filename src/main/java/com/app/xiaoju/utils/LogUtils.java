/*
 * Thin wrappers over android.util.Log under one tag, so builds with LOG_ON false write nothing.
 */
package com.app.xiaoju.utils;

import android.util.Log;

import com.app.xiaoju.BuildConfig;

/**
 * Logs only when BuildConfig.LOG_ON is set.
 */
public class LogUtils {

    private static final String TAG = "xiaoju";

    public static void i(Throwable e) {
        if (BuildConfig.LOG_ON) {
            // Logs the whole stack trace as one info message.
            Log.i(TAG, Log.getStackTraceString(e));
        }
    }

    public static void d(String msg) {
        if (BuildConfig.LOG_ON) {
            Log.d(TAG, msg);
        }
    }
}
