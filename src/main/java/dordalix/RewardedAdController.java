/*
 * Loads and shows rewarded ads for the waterfall. The public entry points check that activity is
 * set and then move to the UI thread. loadAd requests one ad unit with a RewardedLoadListener that
 * reports back through waterfall, and showAd plays a queued ad. The reward callback sets
 * rewardGranted, which the full-screen listener reads and clears on dismissal. The load listener
 * reads paused when the round's last ad fails.
 */
package dordalix;

import android.app.Activity;
import android.util.Log;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.bravebex.gamesdk.core.ad.AdSdk;
import com.bravebex.gamesdk.core.base.BaseSdk;
import com.bravebex.gamesdk.core.firebase.FirebaseManager;

public final class RewardedAdController {
    /**
     * Must be set before any load completes, since RewardedLoadListener reads controller.waterfall
     * on both success and failure.
     */
    public WaterfallHelper waterfall;
    public static final boolean showLog = BaseSdk.isNeedShowLog();
    public Activity activity = null;
    public boolean rewardGranted = false;
    public boolean paused = false;

    public void loadAd(final AdIdItem adIdItem) {
        if (showLog) {
            Log.d("AdSdk-WaterFall-Reward", "Starting to load Rewarded Ad. Ad index: " + adIdItem.index);
        }
        AdRequest adRequest = new AdRequest.Builder().build();
        
        if (showLog) {
            Log.d("AdSdk-WaterFall-Reward", "Creating Ad Load Listener for Ad index: " + adIdItem.index);
        }

        RewardedLoadListener adLoadListener = new RewardedLoadListener(this);
        adLoadListener.adIndex = adIdItem.index;
        adLoadListener.priority = adIdItem.priority;
        // The ad ids type becomes the round key passed to getMaxIndex, handleRoundFailure and
        // loadNextAdAsync.
        adLoadListener.round = adIdItem.adIdsType;

        RewardedAd.load(activity, adIdItem.adId, adRequest, adLoadListener);
    }

    public void loadRewardedAd(AdIdItem adIdItem) {
        if (activity == null) {
            Log.e("AdSdk-WaterFall-Reward", "loadRewardedAd: WaterfallRewardedAdLib is not initialized.");
            return;
        }
        activity.runOnUiThread(() -> loadAd(adIdItem));
    }

    public void showAd(LoadedAdWrapper adWrapper) {
        FirebaseManager.logAdEvent("ad_show_start", 
                "Rewarded");

        if (showLog) {
            Log.d("AdSdk-WaterFall-Reward", "Attempting to show Rewarded Ad with index: " + adWrapper.index);
        }
        try {
            // 显示Rewarded广告
            adWrapper.rewardedAd.show(activity, rewardItem -> rewardGranted = true);

            // After the show call returns, the shared helper checks whether another loading round
            // is needed.
            WaterfallHelperHolder.instance.checkWhetherNeedtoLoadNextRound();
        } catch (Exception e) {
            Log.e("AdSdk-WaterFall-Reward", "Failed to show rewarded ad: " + e.getMessage());
            FirebaseManager.logAdFailEvent("ad_show_fail", 
                    "Rewarded", -1, e.getMessage());
            AdSdk.onRewardAdCanceled();
        }
    }

    public void showRewardedAd(LoadedAdWrapper adWrapper) {
        if (activity == null) {
            Log.e("AdSdk-WaterFall-Reward", "showRewardedAd: WaterfallRewardedAdLib is not initialized.");
            return;
        }
        activity.runOnUiThread(() -> showAd(adWrapper));
    }
}
