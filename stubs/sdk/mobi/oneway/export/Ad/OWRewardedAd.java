// Stand-in for the Oneway ad SDK (mobi.oneway.export, not rebuilt here): loadAd() readies a video and
// reports onAdReady; show() plays it through at once: onAdShow, onAdFinish(COMPLETED), onAdClose, or
// SKIPPED when a test set com.bytedance.sdk.openadsdk.TTAdSdk.skipNextVideo. All on the main looper.
package mobi.oneway.export.Ad;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.bytedance.sdk.openadsdk.TTAdSdk;

import mobi.oneway.export.AdListener.OWRewardedAdListener;
import mobi.oneway.export.enums.OnewayAdCloseType;
import mobi.oneway.export.enums.OnewaySdkError;

public class OWRewardedAd {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private final String placementId;
    private final OWRewardedAdListener listener;
    private boolean ready;

    public OWRewardedAd(Activity activity, String placementId, OWRewardedAdListener listener) {
        this.placementId = placementId;
        this.listener = listener;
    }

    public void loadAd() {
        MAIN.post(new Runnable() {
            @Override
            public void run() {
                if (OnewaySdk.publishId == null) {
                    listener.onSdkError(OnewaySdkError.NOT_CONFIGURED, "OnewaySdk.configure 未调用");
                    return;
                }
                ready = true;
                listener.onAdReady();
            }
        });
    }

    public boolean isReady() {
        return ready;
    }

    public void show(Activity activity) {
        ready = false;
        final OnewayAdCloseType type = TTAdSdk.skipNextVideo ? OnewayAdCloseType.SKIPPED : OnewayAdCloseType.COMPLETED;
        TTAdSdk.skipNextVideo = false;
        MAIN.post(new Runnable() {
            @Override
            public void run() {
                listener.onAdShow(placementId);
                listener.onAdFinish(placementId, type, type == OnewayAdCloseType.COMPLETED ? "视频播放完成" : "视频已跳过");
                listener.onAdClose(placementId, type);
            }
        });
    }
}
