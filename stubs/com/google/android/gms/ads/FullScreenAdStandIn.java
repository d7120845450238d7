// Stand-in for Google Mobile Ads, which is not served here (see README): called members only.
package com.google.android.gms.ads;

import android.os.Handler;
import android.os.Looper;

/**
 * What the stand-in's interstitial and rewarded ads share: a shown ad runs the user's visit on the
 * main looper.
 */
public abstract class FullScreenAdStandIn {
    private final String adUnitId;
    private final ResponseInfo responseInfo = new ResponseInfo();
    private FullScreenContentCallback callback = new FullScreenContentCallback() {
    };
    private OnPaidEventListener paidListener;

    protected FullScreenAdStandIn(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public String getAdUnitId() {
        return adUnitId;
    }

    public ResponseInfo getResponseInfo() {
        return responseInfo;
    }

    public void setFullScreenContentCallback(FullScreenContentCallback callback) {
        this.callback = callback;
    }

    public void setOnPaidEventListener(OnPaidEventListener paidListener) {
        this.paidListener = paidListener;
    }

    /**
     * Shown, impression, paid event, a click if the user clicks, the reward (null for none) if the
     * user earns it, dismissed.
     */
    protected void visit(Runnable reward) {
        new Handler(Looper.getMainLooper()).post(() -> {
            callback.onAdShowedFullScreenContent();
            callback.onAdImpression();
            if (paidListener != null) {
                paidListener.onPaidEvent(AdServerStandIn.paidValue());
            }
            if (AdServerStandIn.userClicks) {
                callback.onAdClicked();
            }
            if (reward != null && AdServerStandIn.userEarnsReward) {
                reward.run();
            }
            callback.onAdDismissedFullScreenContent();
        });
    }
}
