// Stand-in for Google Mobile Ads, which is not served here (see README): called members only.
package com.google.android.gms.ads;

import android.content.Context;
import android.graphics.Color;
import android.widget.FrameLayout;

/**
 * A banner view. A filled load reports loaded, then its impression and paid event; a destroyed
 * view reports nothing more. It shows as a solid blue strip.
 */
public final class AdView extends FrameLayout {
    private String adUnitId;
    private AdSize adSize;
    private AdListener adListener = new AdListener() {
    };
    private OnPaidEventListener paidListener;
    private ResponseInfo responseInfo;

    public AdView(Context context) {
        super(context);
        setBackgroundColor(Color.rgb(33, 99, 186));
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public String getAdUnitId() {
        return adUnitId;
    }

    public void setAdSize(AdSize adSize) {
        this.adSize = adSize;
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    public void setOnPaidEventListener(OnPaidEventListener paidListener) {
        this.paidListener = paidListener;
    }

    public ResponseInfo getResponseInfo() {
        return responseInfo;
    }

    public void loadAd(AdRequest adRequest) {
        AdServerStandIn.answer(adUnitId, () -> {
            responseInfo = new ResponseInfo();
            adListener.onAdLoaded();
            adListener.onAdImpression();
            if (paidListener != null) {
                paidListener.onPaidEvent(AdServerStandIn.paidValue());
            }
        }, error -> adListener.onAdFailedToLoad(error));
    }

    public void destroy() {
        adListener = new AdListener() {
        };
        paidListener = null;
    }
}
