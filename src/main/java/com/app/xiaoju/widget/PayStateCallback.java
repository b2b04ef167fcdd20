package com.app.xiaoju.widget;

/**
 * Outcome of an Alipay payment started through AliPayUtil.
 */
public interface PayStateCallback {
    /**
     * Each callback receives the resultInfo of the outcome it names.
     */
    void onPaySuccess(String resultInfo);

    void onPayFailed(String resultInfo);

    void onPayWatting(String resultInfo);
}
