// Stand-in for Bugly crash reporting. The served com.tencent.bugly:crashreport_upgrade:1.4.2 cannot load on
// a JVM: its classes (version 51) carry no stack map frames, so the verifier refuses Bugly.
package com.tencent.bugly;

import android.content.Context;

public class Bugly {
    /**
     * Reports nothing, unlike Bugly's init, which starts crash reporting.
     */
    public static void init(Context context, String appId, boolean isDebug) {
    }
}
