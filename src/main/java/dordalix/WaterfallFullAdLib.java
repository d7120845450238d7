/*
 * Starts interstitial loads for items of the full-screen waterfall and reports each outcome back
 * to the shared WaterfallHelper, which holds the cache and picks the next item. loadAd times each
 * request with a Firebase trace, onLoaded attaches show and paid callbacks before caching the ad,
 * and onFailed chooses between the next item and a round failure. activity and waterfallHelper
 * must be set before loadAd, and BaseSdk.init must run before this class loads for logging to be
 * on.
 */
package dordalix;

import android.app.Activity;
import android.util.Log;

import androidx.annotation.NonNull;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.bravebex.gamesdk.core.ad.AdSdk;
import com.bravebex.gamesdk.core.attribution.AttrSdk;
import com.bravebex.gamesdk.core.base.BaseSdk;
import com.bravebex.gamesdk.core.firebase.FirebaseManager;
import com.bravebex.gamesdk.core.firebase.FirebaseSdk;

import java.util.HashMap;

/**
 * Loads the interstitials of the full-screen waterfall. A load ends as a native full ad's does: a
 * success is queued and the next item loads until two ads are cached, and a failure moves on to the
 * next item, or ends the round at the max index.
 */
public final class WaterfallFullAdLib {
    /**
     * Computed once when the class loads, so if BaseSdk.init has not run by then, logging stays
     * off for the life of the process.
     */
    public static final boolean showLog = BaseSdk.isNeedShowLog();
    public Activity activity = null;
    public WaterfallHelper waterfallHelper;

    /**
     * Interstitial loads start on the UI thread.
     */
    public void loadAd(final AdIdItem adIdItem) {
        // Without an activity the load is dropped, and nothing continues the waterfall from here.
        if (activity == null) {
            Log.e("AdSdk-WaterFall-Full", "loadAd: WaterfallFullAdLib is not initialized.");
            return;
        }
        // runOnUiThread runs the block at once when already on the UI thread and posts it
        // otherwise.
        activity.runOnUiThread(() -> {
            if (showLog) AdLogUtil.logWithIndex(new StringBuilder("Starting to load Interstitial Ad. Ad index: "), adIdItem.index, "AdSdk-WaterFall-Full");
            HashMap<String, String> traceAttributes = new HashMap<>();
            traceAttributes.put("adType", "Interstitial");
            traceAttributes.put("index", String.valueOf(adIdItem.index));
            traceAttributes.put("totalMemory", String.valueOf(WaterfallHelper.totalMemory));
            // All request traces share one name, so a new load's trace replaces any still running
            // one, and the next onLoaded or onFailed stops whichever trace is under that name.
            FirebaseSdk.startTrace("req_waterfall_fullad", traceAttributes);

            InterstitialAd.load(activity, adIdItem.adId, new AdRequest.Builder().build(), new InterstitialAdLoadCallback() {
                @Override
                public void onAdLoaded(@NonNull InterstitialAd interstitialAd) {
                    onLoaded(interstitialAd, adIdItem);
                }

                @Override
                public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                    onFailed(loadAdError, adIdItem);
                }
            });
        });
    }

    public void onLoaded(InterstitialAd interstitialAd, AdIdItem adIdItem) {
        if (showLog) AdLogUtil.logWithIndex(new StringBuilder("Interstitial Ad load Success. The Ad Index is "), adIdItem.index, "AdSdk-WaterFall-Full");
        HashMap<String, String> eventParams = new HashMap<>();
        eventParams.put("loadStatus", "Success");
        FirebaseSdk.stopTrace("req_waterfall_fullad", eventParams);

        // Read once into locals so the callbacks below report the source and unit of this
        // particular ad.
        String adSourceName = interstitialAd.getResponseInfo().getLoadedAdapterResponseInfo().getAdSourceName();
        String adUnitId = interstitialAd.getAdUnitId();
        interstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
            @Override
            public void onAdShowedFullScreenContent() {
                FirebaseManager.logAdEvent("ad_show_success", "Interstitial");
                waterfallHelper.checkWhetherNeedtoLoadNextRound();
            }

            @Override
            public void onAdImpression() {
                AdSdk.onFullAdImpression(adSourceName);
            }

            @Override
            public void onAdClicked() {
                AdSdk.onFullAdClicked(adSourceName);
            }

            @Override
            public void onAdDismissedFullScreenContent() {
                AdSdk.onFullAdClosed(0);
            }

            @Override
            public void onAdFailedToShowFullScreenContent(AdError adError) {
                Log.e("AdSdk-WaterFall-Full", "Interstitial Ad failed to show: " + adError.getMessage());
                FirebaseManager.logAdFailEvent("ad_show_fail", "Interstitial", adError.getCode(), adError.getMessage());
                // A show failure closes with the AdError code, whereas a normal dismissal passes
                // 0.
                AdSdk.onFullAdClosed(adError.getCode());
            }
        });
        interstitialAd.setOnPaidEventListener(adValue -> {
            double revenue = adValue.getValueMicros() / 1000000.0;
            String currencyCode = adValue.getCurrencyCode();
            // Zero or negative revenue adds a marker event and is then reported like any other
            // value.
            if (revenue <= 0) {
                FirebaseManager.logNullParamEvent("adi_paid_0");
            }
            FirebaseManager.logAdRevenue("admob", adSourceName, "interstitial", adUnitId, revenue, currencyCode, "interstitial");
            AttrSdk.trackAdRevenue(adSourceName, "admob", "interstitial", adUnitId, revenue, currencyCode);
            AdSdk.onPaidEvent(revenue, currencyCode, "interstitial", adSourceName);
        });

        // The ad is cached before the count is read, so the count includes it: with one ad already
        // cached, this one makes two and the chain stops.
        waterfallHelper.addFullAdWrapper(new LoadedAdWrapper(interstitialAd, adIdItem.index, adIdItem.priority));
        if (waterfallHelper.getLoadedCount(adIdItem.adIdsType) >= 2) {
            // The round trace ends only on the success that fills the cache to two.
            if (FirebaseSdk.isTraceRunning("req_round_waterfall_fullad")) {
                HashMap<String, String> roundTraceParams = new HashMap<>();
                roundTraceParams.put("index", String.valueOf(adIdItem.index));
                roundTraceParams.put("adType", "Interstitial");
                roundTraceParams.put("loadStatus", "Success");
                FirebaseSdk.stopTrace("req_round_waterfall_fullad", roundTraceParams);
            }
        } else {
            waterfallHelper.loadNextAdAsync(adIdItem.adIdsType);
        }
    }

    public void onFailed(LoadAdError loadAdError, AdIdItem adIdItem) {
        Log.e("AdSdk-WaterFall-Full", "Interstitial Ad load failed: " + loadAdError.getMessage()
                + " Index: " + adIdItem.index + " The errorCode is: " + loadAdError.getCode());
        HashMap<String, String> eventParams = new HashMap<>();
        eventParams.put("loadStatus", "Fail");
        // The request trace stops on failure too, with loadStatus Fail.
        FirebaseSdk.stopTrace("req_waterfall_fullad", eventParams);

        // E.g. with max index 3, a failure at index 3 ends the round even if nothing is cached. A
        // failure at index 1 loads the next item only if fewer than two ads are cached; with two
        // cached, the chain simply stops.
        if (adIdItem.index == waterfallHelper.getMaxIndex(adIdItem.adIdsType)) {
            waterfallHelper.handleRoundFailure(adIdItem.adIdsType);
        } else if (waterfallHelper.getLoadedCount(adIdItem.adIdsType) < 2) {
            waterfallHelper.loadNextAdAsync(adIdItem.adIdsType);
        }
    }
}
