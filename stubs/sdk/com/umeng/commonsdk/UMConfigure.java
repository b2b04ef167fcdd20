// Stand-in for Umeng's common SDK (analytics set-up). The served com.umeng.umsdk:common:9.8.9 cannot load
// on a JVM: its classes (version 51) carry no stack map frames, so the verifier refuses UMConfigure.
package com.umeng.commonsdk;

import android.content.Context;

public class UMConfigure {
    public static final int DEVICE_TYPE_PHONE = 1;
    private static boolean logEnabled;

    /**
     * Does nothing, unlike Umeng's init, which starts its statistics.
     */
    public static void init(Context context, String appKey, String channel, int deviceType, String pushSecret) {
    }

    public static void setLogEnabled(boolean enabled) {
        logEnabled = enabled;
    }
}
