package com.app.xiaoju.utils;

import android.app.Activity;

import com.alipay.sdk.app.PayTask;
import com.app.xiaoju.widget.PayStateCallback;

import java.util.Map;

/**
 * Hands a server-made order string to the Alipay SDK and reports the outcome through
 * PayStateCallback.
 */
public class AliPayUtil {

    private Activity activity;
    private PayStateCallback callback;

    private AliPayUtil(Activity activity, PayStateCallback callback) {
        this.activity = activity;
        this.callback = callback;
    }

    public static AliPayUtil getInstance(Activity activity, PayStateCallback callback) {
        // Each call builds a new object holding this activity and callback.
        return new AliPayUtil(activity, callback);
    }

    /**
     * payV2 blocks until Alipay answers, so it runs on a worker thread; the result is reported on
     * the UI thread. Only resultStatus "9000" counts as paid.
     */
    public void startPay(final String orderInfo) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                // true lets the SDK show its own loading view. The call blocks this thread until
                // Alipay answers.
                final Map<String, String> result = new PayTask(activity).payV2(orderInfo, true);
                // The callback always runs on the UI thread, whatever the outcome.
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if ("9000".equals(result.get("resultStatus"))) {
                            callback.onPaySuccess(result.get("result"));
                        } else {
                            // Cancelled, pending and failed payments all come here, with the same
                            // "result" value passed on.
                            callback.onPayFailed(result.get("result"));
                        }
                    }
                });
            }
        }).start();
    }
}
