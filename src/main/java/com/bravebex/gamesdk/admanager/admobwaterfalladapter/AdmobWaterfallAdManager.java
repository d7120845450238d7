package com.bravebex.gamesdk.admanager.admobwaterfalladapter;

import android.os.Build;
import android.util.Log;

import dordalix.AdManagerHolder;
import dordalix.BannerAdLibHolder;
import dordalix.NativeAdLibHolder;
import dordalix.OpenAdHolder;
import dordalix.RewardedAdHolder;

/**
 * The AdMob waterfall module's settings and app-wide state. The caller gives the unit ids before
 * WaterfallHelper.init; the banner unit is read when the banner lib is first created.
 */
public class AdmobWaterfallAdManager {
    // Fallback units added to the full and rewarded waterfalls; low-memory devices get the low
    // priority ones.
    public String highPriorityFullAdUnit = "";
    public String lowPriorityFullAdUnit = "";
    public String highPriorityRewardedAdUnit = "";
    public String lowPriorityRewardedAdUnit = "";
    public String bannerAdUnit = "";
    // Set by the caller once the player has bought the removal of ads.
    public boolean removeAdMode = false;

    public static AdmobWaterfallAdManager getInstance() {
        return AdManagerHolder.adManager;
    }

    public String BannerAdId() {
        return bannerAdUnit;
    }

    public boolean getRemoveAdMode() {
        return removeAdMode;
    }

    /**
     * Starts the AdView banner.
     */
    public void loadBannerAd() {
        BannerAdLibHolder.instance.loadOriginalBannerAd();
    }

    public boolean isChromeBook() {
        return Build.DEVICE != null && Build.DEVICE.matches(".+_cheets|cheets_.+");
    }

    /**
     * While paused, the libs drop load results and stop their load chains, and a shown open ad
     * is removed.
     */
    public void onPause() {
        BannerAdLibHolder.instance.adsPaused = true;
        RewardedAdHolder.rewardedController.paused = true;
        NativeAdLibHolder.instance.paused = true;
        OpenAdHolder.openAdManager.removeAdOnPause();
    }

    public void onResume() {
        BannerAdLibHolder.instance.adsPaused = false;
        RewardedAdHolder.rewardedController.paused = false;
        NativeAdLibHolder.instance.paused = false;
    }

    public void onFullScreenAdPaid() {
        Log.d("AdSdk-WaterFall-Manager", "onFullScreenAdPaid: A full-screen ad has been paid.");
    }
}
