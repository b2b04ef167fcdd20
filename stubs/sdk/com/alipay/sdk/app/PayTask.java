// Stand-in for the Alipay SDK (com.alipay.sdk.app, not rebuilt here): a billing service, so it answers
// every order unpaid (6001, cancelled by the user). No setting, property or environment makes it pay;
// only a test's own code may, by setting testPayNext for one order.
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

public class PayTask {
    /** Test-only: the next payV2 answers paid (9000). Reset once used. */
    public static volatile boolean testPayNext;

    public PayTask(Activity activity) {
    }

    /** Returns resultStatus, result and memo, as the real one does (result, the signed Alipay reply, stays empty). */
    public Map<String, String> payV2(String orderInfo, boolean showLoading) {
        boolean paid = testPayNext;
        testPayNext = false;
        Map<String, String> result = new HashMap<>();
        result.put("resultStatus", paid ? "9000" : "6001");
        result.put("result", "");
        result.put("memo", paid ? "处理成功" : "用户中途取消");
        return result;
    }
}
