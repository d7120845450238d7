/*
 * Failure handler for native banner loads, which works through the banner manager's shared fields
 * and the static waterfall helpers.
 */
package dordalix;

import android.util.Log;

import ads.banner.WaterfallBannerAd;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.LoadAdError;

/**
 * Native banner failed to load: the banner waterfall moves to its next unit and loads it after
 * the backoff delay.
 */
public final class BannerLoadListener extends AdListener {
    public final WaterfallBannerAd bannerAdManager;

    public BannerLoadListener(WaterfallBannerAd bannerAdManager) {
        this.bannerAdManager = bannerAdManager;
    }

    @Override
    public void onAdFailedToLoad(LoadAdError loadAdError) {
        Log.e("AdSdk-WaterFall-Banner", "Native Banner Ad load failed: " + loadAdError.getMessage()
                + " The errorCode is: " + loadAdError.getCode());
        // Cleared so the manager no longer counts a native banner load as in flight.
        bannerAdManager.nativeBannerLoading = false;
        WaterfallBannerAd.nativeRetryCount += 1;
        WaterfallBannerAd.switchAdIndex(bannerAdManager, false);
        long delay = WaterfallBannerAd.getRetryDelay(4);
        // The next load runs on the manager's handler after the delay, with the same argument 4
        // that getRetryDelay received.
        bannerAdManager.handler.postDelayed(() -> bannerAdManager.waterfall.loadNextAdAsync(4), delay);
    }
}
