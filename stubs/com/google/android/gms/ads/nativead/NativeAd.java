// Stand-in for Google Mobile Ads, which is not served here (see README): called members only.
package com.google.android.gms.ads.nativead;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdServerStandIn;
import com.google.android.gms.ads.OnPaidEventListener;
import com.google.android.gms.ads.ResponseInfo;

/**
 * A loaded native ad with plain text assets. Once destroyed it reports nothing more.
 */
public final class NativeAd {
    private final String adUnitId;
    private final AdListener adListener;
    private final ResponseInfo responseInfo = new ResponseInfo();
    private OnPaidEventListener paidListener;
    private boolean destroyed = false;

    public NativeAd(String adUnitId, AdListener adListener) {
        this.adUnitId = adUnitId;
        this.adListener = adListener;
    }

    /**
     * These four getters give text built from the unit id, or fixed text; Google Mobile Ads
     * returns the served ad's own assets instead.
     */
    public String getHeadline() {
        return "Ad of " + adUnitId;
    }

    public String getBody() {
        return "Served for the unit " + adUnitId + ".";
    }

    public String getCallToAction() {
        return "Install";
    }

    public String getAdvertiser() {
        return "Advertiser of " + adUnitId;
    }

    public ResponseInfo getResponseInfo() {
        return responseInfo;
    }

    public void setOnPaidEventListener(OnPaidEventListener paidListener) {
        this.paidListener = paidListener;
    }

    public void destroy() {
        destroyed = true;
    }

    void reportImpression() {
        if (destroyed) {
            return;
        }
        adListener.onAdImpression();
        if (paidListener != null) {
            paidListener.onPaidEvent(AdServerStandIn.paidValue());
        }
    }

    void reportClick() {
        if (!destroyed) {
            adListener.onAdClicked();
        }
    }

    public interface OnNativeAdLoadedListener {
        void onNativeAdLoaded(NativeAd nativeAd);
    }
}
