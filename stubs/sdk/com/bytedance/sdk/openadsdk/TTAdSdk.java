// Stand-in for the Pangle ad SDK (com.bytedance.sdk.openadsdk, not rebuilt here): a reward video "plays"
// at once and reports its callbacks in order on the main looper.
package com.bytedance.sdk.openadsdk;

import android.content.Context;

public class TTAdSdk {
    /**
     * Test-only: the next reward video shown, by this SDK or by the Oneway stand-in
     * (mobi.oneway.export.Ad.OWRewardedAd), is skipped instead of played to the end. Reset once used.
     */
    public static boolean skipNextVideo;

    private static TTAdManager manager;

    public static void init(Context context, String appId) {
        manager = new TTAdManager();
    }

    /** null until init. */
    public static TTAdManager getAdManager() {
        return manager;
    }
}
