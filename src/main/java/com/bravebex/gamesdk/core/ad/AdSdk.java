/*
 * Static, stateless entry points that the ad libraries call; nothing is stored or checked here, so
 * the callers decide what each argument means.
 */
package com.bravebex.gamesdk.core.ad;

import com.bravebex.gamesdk.core.base.CallbackManager;

/**
 * Ad events of the ad modules. Each forwards to the CallbackManager method of the same name, so
 * the game engine gets it unchanged.
 */
public class AdSdk {

    /**
     * The callers shown pass the ad slot, such as "banner" or "interstitial", as network and the
     * ad source name as adUnitId; value is already in currency units, not micros.
     */
    public static void onPaidEvent(double value, String currencyCode, String network, String adUnitId) {
        CallbackManager.onPaidEvent(value, currencyCode, network, adUnitId);
    }

    public static void onRewardAdClicked(String extra) {
        CallbackManager.onRewardAdClicked(extra);
    }

    public static void onRewardAdImpression(String extra) {
        CallbackManager.onRewardAdImpression(extra);
    }

    public static void onRewardAdViewed() {
        CallbackManager.onRewardAdViewed();
    }

    public static void onRewardAdCanceled() {
        CallbackManager.onRewardAdCanceled();
    }

    /**
     * errorCode is 0 when the interstitial was dismissed normally and the AdError code when it
     * failed to show.
     */
    public static void onFullAdClosed(int errorCode) {
        CallbackManager.onFullAdClosed(errorCode);
    }

    public static void onFullAdClicked(String extra) {
        CallbackManager.onFullAdClicked(extra);
    }

    public static void onFullAdImpression(String extra) {
        CallbackManager.onFullAdImpression(extra);
    }

    public static void onOpenAdClosed() {
        CallbackManager.onOpenAdClosed();
    }

    public static void onBannerAdClicked(String extra) {
        CallbackManager.onBannerAdClicked(extra);
    }

    public static void onBannerAdImpression(String extra) {
        CallbackManager.onBannerAdImpression(extra);
    }

    public static void onBannerAdShown() {
        CallbackManager.onBannerAdShown();
    }
}
