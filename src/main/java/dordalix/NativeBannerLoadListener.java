package dordalix;

import android.util.Log;

import ads.banner.WaterfallBannerAd;

import com.google.android.gms.ads.nativead.NativeAd;

/**
 * Native banner loaded: it waits in a NativeBannerWrapper for the next switch of the banner slot.
 */
public final class NativeBannerLoadListener implements NativeAd.OnNativeAdLoadedListener {
    public final WaterfallBannerAd bannerAdManager;
    public String adUnitId;

    public NativeBannerLoadListener(WaterfallBannerAd bannerAdManager) {
        this.bannerAdManager = bannerAdManager;
    }

    @Override
    public void onNativeAdLoaded(NativeAd nativeAd) {
        if (WaterfallBannerAd.showLog) {
            Log.d("AdSdk-WaterFall-Banner", "Native Banner Ad load Success. The adUnitId is " + adUnitId);
        }
        BannerPaidEventListener paidEventListener = new BannerPaidEventListener(bannerAdManager);
        paidEventListener.adType = "native";
        paidEventListener.adSourceName = nativeAd.getResponseInfo().getLoadedAdapterResponseInfo().getAdSourceName();
        paidEventListener.adUnitId = adUnitId;
        nativeAd.setOnPaidEventListener(paidEventListener);

        bannerAdManager.nativeBannerWrapper = new NativeBannerWrapper(nativeAd, adUnitId);
        bannerAdManager.nativeBannerLoading = false;
        WaterfallBannerAd.nativeRetryCount = 0;
        // A fill steps back toward the higher priority units, as the rewarded waterfall does.
        WaterfallBannerAd.switchAdIndex(bannerAdManager, true);
    }
}
