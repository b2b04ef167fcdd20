// Stand-in for the Oneway ad SDK (mobi.oneway.export, not rebuilt here): told what a rewarded ad does.
package mobi.oneway.export.AdListener;

import mobi.oneway.export.enums.OnewayAdCloseType;
import mobi.oneway.export.enums.OnewaySdkError;

public interface OWRewardedAdListener {
    void onAdReady();

    void onAdShow(String placementId);

    void onAdClick(String placementId);

    void onAdFinish(String placementId, OnewayAdCloseType closeType, String extraInfo);

    void onAdClose(String placementId, OnewayAdCloseType closeType);

    void onSdkError(OnewaySdkError error, String message);
}
