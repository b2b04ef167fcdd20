// Stand-in for the Pangle ad SDK (com.bytedance.sdk.openadsdk, not rebuilt here): showing the video plays
// it through at once, on the main looper: onAdShow, onVideoComplete, onRewardVerify(true, the slot's
// reward), onAdClose; a skipped one (TTAdSdk.skipNextVideo) gives onAdShow, onSkippedVideo, onAdClose.
package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

public class TTRewardVideoAd {
    private final AdSlot slot;
    private RewardAdInteractionListener listener;

    TTRewardVideoAd(AdSlot slot) {
        this.slot = slot;
    }

    public void setRewardAdInteractionListener(RewardAdInteractionListener listener) {
        this.listener = listener;
    }

    /**
     * onVideoError and onAdVideoBarClick never fire here, unlike the real SDK.
     */
    public void showRewardVideoAd(Activity activity) {
        final boolean skipped = TTAdSdk.skipNextVideo;
        TTAdSdk.skipNextVideo = false;
        final RewardAdInteractionListener l = listener;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (l == null) {
                    return;
                }
                l.onAdShow();
                if (skipped) {
                    l.onSkippedVideo();
                } else {
                    l.onVideoComplete();
                    l.onRewardVerify(true, slot.getRewardAmount(), slot.getRewardName());
                }
                l.onAdClose();
            }
        });
    }

    public interface RewardAdInteractionListener {
        void onAdShow();

        void onAdVideoBarClick();

        void onAdClose();

        void onVideoComplete();

        void onVideoError();

        void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName);

        void onSkippedVideo();
    }
}
