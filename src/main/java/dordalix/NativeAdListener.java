/*
 * Reacts to native ad events for the given native ad manager. A click schedules a teardown two
 * seconds later on the manager's handler. The teardown destroys the ad, removes its view from the
 * container and reports either a reward view or a close. It reads the manager's nativeAd, adView
 * and container fields and clears the first two, together with the static rewardViewed flag.
 */
package dordalix;

import android.util.Log;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.LoadAdError;
import com.bravebex.gamesdk.core.ad.AdSdk;

import ads.banner.WaterfallNativeAd;

/**
 * A custom listener for native ad events.
 * It closes the native ad a short time after a click and forwards load failures to the given listener.
 */

public final class NativeAdListener extends AdListener {
    public final NativeAdFailListener listener;
    public final WaterfallNativeAd nativeManager;


    public NativeAdListener(WaterfallNativeAd nativeManager,
                            NativeAdFailListener listener) {
        super();
        this.nativeManager = nativeManager;
        this.listener = listener;
    }

    /**
     * Reports the click first, then tears down only when all three manager references are set. A
     * second delayed run after nativeAd and adView were cleared therefore only logs.
     */
    public final void onNativeAdClickedDelayed() {
        boolean showLog = WaterfallNativeAd.showLog;
        if (showLog) {
            Log.d("AdSdk-WaterFall-Native", "onAdClicked: Executing delayed onNativeAdClicked after 2 seconds.");
        }

        AdSdk.onFullAdClicked("");
        if (showLog) {
            Log.d("AdSdk-WaterFall-Native", "onNativeAdClicked: into onNativeAdClicked.");
        }
        if (showLog) {
            Log.d("AdSdk-WaterFall-Native",
                    "onNativeAdClicked: nativeAd=" + nativeManager.nativeAd + ", adView="
                    + nativeManager.adView + ", mFrameLayout=" + nativeManager.container);
        }
        if (nativeManager.nativeAd != null && nativeManager.adView != null
                && nativeManager.container != null) {
            if (showLog) {
                Log.d("AdSdk-WaterFall-Native", "onNativeAdClicked: Auto closing native ad.");
            }
            nativeManager.nativeAd.destroy();
            nativeManager.container.removeView(nativeManager.adView);
            // rewardViewed picks the report: when set, the ad counts as a reward view; otherwise
            // it counts as a full ad closed with 0. The flag is then reset, so the next ad starts
            // unset.
            if (WaterfallNativeAd.rewardViewed) {
                AdSdk.onRewardAdViewed();
            } else {
                AdSdk.onFullAdClosed(0);
            }
            WaterfallNativeAd.rewardViewed = false;
            nativeManager.nativeAd = null;
            nativeManager.adView = null;
        } else if (showLog) {
            Log.d("AdSdk-WaterFall-Native",
                    "onNativeAdClicked: Unable to auto close native ad. Some references are null.");
        }
    }

    @Override
    public final void onAdClicked() {
        if (WaterfallNativeAd.showLog) {
            Log.d("AdSdk-WaterFall-Native", "onAdClicked: Native ad clicked.");
        }

        // Handle the click after a delay of 2 seconds.
        nativeManager.mainHandler.postDelayed(this::onNativeAdClickedDelayed, 2000L);
    }

    @Override
    public final void onAdFailedToLoad(LoadAdError loadAdError) {
        listener.onAdFailedToLoad(loadAdError);
    }
}
