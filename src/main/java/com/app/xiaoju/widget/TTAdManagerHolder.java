package com.app.xiaoju.widget;

import android.content.Context;

import com.bytedance.sdk.openadsdk.TTAdManager;
import com.bytedance.sdk.openadsdk.TTAdSdk;

/**
 * 穿山甲广告 SDK 的初始化与取用：init 在 MyApplication 中调用，get 在 init 之后才有值。
 */
public class TTAdManagerHolder {

    public static void init(Context context) {
        TTAdSdk.init(context, "YOUR_TT_APP_ID");
    }

    /**
     * Call this only after init, as the class comment requires.
     */
    public static TTAdManager get() {
        return TTAdSdk.getAdManager();
    }
}
