// Stand-in for Google Mobile Ads, which is not served here (see README): called members only.
package com.google.android.gms.ads.interstitial;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdServerStandIn;
import com.google.android.gms.ads.FullScreenAdStandIn;

public final class InterstitialAd extends FullScreenAdStandIn {
    private InterstitialAd(String adUnitId) {
        super(adUnitId);
    }

    public static void load(Context context, String adUnitId, AdRequest adRequest, InterstitialAdLoadCallback callback) {
        AdServerStandIn.answer(adUnitId, () -> callback.onAdLoaded(new InterstitialAd(adUnitId)), callback::onAdFailedToLoad);
    }

    public void show(Activity activity) {
        visit(null);
    }
}
