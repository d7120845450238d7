/*
 * Reacts to the load, impression and click events of the banner owned by a WaterfallBannerAd,
 * updating that object's flags and the shared static retry counters. Load results that arrive
 * while adsPaused is set are dropped. A success clears both counters, marks the banner ready and
 * shows it when adState is 1. During the first load every failure reloads at once; afterwards
 * failures are counted and reloads start after the third.
 */
package dordalix;

import android.util.Log;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.LoadAdError;
import com.bravebex.gamesdk.core.ad.AdSdk;

import ads.banner.WaterfallBannerAd;

/**
 * Banner广告加载监听器
 * 处理Banner广告加载成功或失败后的逻辑
 */
public final class BannerAdListener extends AdListener {
    public final WaterfallBannerAd bannerAdManager;

    public BannerAdListener(WaterfallBannerAd bannerAdManager) {
        this.bannerAdManager = bannerAdManager;
    }

    @Override
    public void onAdLoaded() {
        super.onAdLoaded();
        Log.d("AdSdk-WaterFall-Banner", "Banner Ad load Success");

        // Check if the ad has been paused
        if (bannerAdManager.adsPaused) {
            if (WaterfallBannerAd.showLog) {
                Log.d("AdSdk-WaterFall-Banner", "Ignoring loaded banner ad due to paused state");
            }
            return;
        }
        
        // 重置重试计数器
        WaterfallBannerAd.bannerRetryCount = 0;
        WaterfallBannerAd.retryCount = 0;
        
        // Clearing firstLoad moves later failures onto the counted retry path in onAdFailedToLoad.
        bannerAdManager.firstLoad = false;
        bannerAdManager.bannerReady = true;

        // A new paid listener is attached on each success handled here, so revenue is tagged with
        // this load's source name and unit id.
        if (bannerAdManager.adView != null) {
            BannerPaidEventListener paidEventListener = new BannerPaidEventListener(bannerAdManager);
            paidEventListener.adType = "banner";
            paidEventListener.adSourceName = bannerAdManager.adView.getResponseInfo()
                    .getLoadedAdapterResponseInfo().getAdSourceName();
            paidEventListener.adUnitId = bannerAdManager.adView.getAdUnitId();
            bannerAdManager.adView.setOnPaidEventListener(paidEventListener);
        }

        if (bannerAdManager.adState == 1) {
            bannerAdManager.showBannerAd(bannerAdManager.isVisible);
        }
    }

    @Override
    public void onAdFailedToLoad(LoadAdError loadAdError) {
        super.onAdFailedToLoad(loadAdError);
        Log.e("AdSdk-WaterFall-Banner", "Banner Ad load listener: Banner Ad load failed: " + loadAdError.getMessage());

        // Check if the ad has been paused
        if (bannerAdManager.adsPaused) {
            if (WaterfallBannerAd.showLog) {
                Log.d("AdSdk-WaterFall-Banner", "Ignoring load banner ad failed due to paused state");
            }
            return;
        }

        if (bannerAdManager.firstLoad) {
            WaterfallBannerAd.bannerRetryCount += 1;
            bannerAdManager.reloadBannerAd();
        } else {
            WaterfallBannerAd.retryCount += 1;
            // Counting from zero, failures one to three do nothing, and the fourth and every later
            // one reloads until a success clears the count.
            if (WaterfallBannerAd.retryCount > 3) {
                bannerAdManager.reloadBannerAd();
            }
        }
    }

    @Override
    public void onAdImpression() {
        super.onAdImpression();
        Log.d("AdSdk-WaterFall-Banner", "Banner Ad Impression");
        // The source name comes from the adapter that served the currently loaded ad.
        AdSdk.onBannerAdImpression(bannerAdManager.adView.getResponseInfo().getLoadedAdapterResponseInfo().getAdSourceName());
    }

    @Override
    public void onAdClicked() {
        super.onAdClicked();
        Log.d("AdSdk-WaterFall-Banner", "Banner Ad Click");
        AdSdk.onBannerAdClicked(bannerAdManager.adView.getResponseInfo().getLoadedAdapterResponseInfo().getAdSourceName());
    }
}
