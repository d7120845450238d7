/*
 * Receives the outcome of one rewarded ad request made by RewardedAdController and drives the
 * waterfall held in controller.waterfall. A success wires the ad's show and revenue listeners and
 * queues the ad. It also records a start index for the next session and clears the
 * consecutive-failure count, in memory and in stored settings. No further load is requested after
 * a success, so one success ends the chain. A failure ends the round when the index is the round's
 * last; otherwise it asks the waterfall for the next ad.
 */
package dordalix;

import android.util.Log;

import androidx.annotation.NonNull;

import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;
import com.bravebex.gamesdk.core.base.BaseSdk;

/**
 * Rewarded广告加载监听器
 * 处理Rewarded广告加载成功或失败后的逻辑
 */
public final class RewardedLoadListener extends RewardedAdLoadCallback {
    /**
     * RewardedAdController.loadAd sets adIndex, priority and round before the request. round
     * holds the item's ad ids type.
     */
    public final RewardedAdController controller;
    public int adIndex;
    public int priority;
    public int round;

    public RewardedLoadListener(RewardedAdController controller) {
        this.controller = controller;
    }

    @Override
    public void onAdLoaded(@NonNull RewardedAd rewardedAd) {
        if (RewardedAdController.showLog) {
            Log.d("AdSdk-WaterFall-Reward", "Rewarded Ad load Success. The Ad Index is " + adIndex);
        }

        // 设置展示和收益监听
        if (RewardedAdController.showLog) {
            Log.d("AdSdk-WaterFall-Reward", "Setting listeners for Rewarded Ad, Index: " + adIndex);
        }
        RewardedFullScreenListener fullScreenListener = new RewardedFullScreenListener(controller);
        // Both listeners get the source name of the adapter that served this ad, so show, click
        // and revenue events are tagged with it.
        fullScreenListener.adSourceName = rewardedAd.getResponseInfo().getLoadedAdapterResponseInfo().getAdSourceName();
        rewardedAd.setFullScreenContentCallback(fullScreenListener);
        RewardedPaidEventListener paidEventListener = new RewardedPaidEventListener();
        paidEventListener.adSourceName = rewardedAd.getResponseInfo().getLoadedAdapterResponseInfo().getAdSourceName();
        paidEventListener.adUnitId = rewardedAd.getAdUnitId();
        Log.d("AdSdk-WaterFall-Reward", "setAdListeners: The adSource is  " + paidEventListener.adSourceName);
        rewardedAd.setOnPaidEventListener(paidEventListener);

        // 添加到广告队列
        if (RewardedAdController.showLog) {
            Log.d("AdSdk-WaterFall-Reward", "Adding loaded Ad to queue. Index: " + adIndex);
        }
        
        LoadedAdWrapper adWrapper = new LoadedAdWrapper(rewardedAd, adIndex, priority);

        WaterfallHelper waterfall = controller.waterfall;
        waterfall.loadedRewardedAds.add(adWrapper);
        // 记录下次会话的起始索引，并重置连续失败次数
        int startIndex = Math.max(0, adIndex - 1);
        // The start index steps back one from the loaded index, floored at 0: an ad loaded at
        // index 3 stores 2, and one at index 0 stores 0, so the value is never negative. It is
        // written both through setCurrentIndex and into rewardedAdLoadIndex.
        waterfall.setCurrentIndex(startIndex, 3);
        waterfall.rewardedAdLoadIndex.set(startIndex);
        waterfall.consecutiveRewardedAdFailures.set(0);
        // The persisted key is zeroed alongside the in-memory counter, so both agree after a
        // success.
        BaseSdk.setIntegerForKey("consecutive_rewarded_ad_failures", 0);
        if (WaterfallHelper.showLog) {
            Log.d("AdSdk-WaterFall-Helper", String.format(
                    "addRewardedAdWrapper: Rewarded ad loaded successfully at index %d. Persisted next session start index to %d. Reset failure count.",
                    adIndex, startIndex));
        }
    }

    @Override
    public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
        Log.e("AdSdk-WaterFall-Reward", "Rewarded Ad load failed: " + 
            loadAdError.getMessage() + " Index: " + adIndex + "The errorCode is: " + loadAdError.getCode());
        
        // 检查是否是最后一个广告失败
        if (adIndex == controller.waterfall.getMaxIndex(round)) {
            // At the last index, a pause drops the failure and handleRoundFailure is not called;
            // pause is not checked for earlier indices, which always move on to the next ad.
            if (RewardedAdController.showLog) {
                Log.d("AdSdk-WaterFall-Reward", "Handling failure for last Ad in round, Error: " + 
                        loadAdError.getMessage());
            }

            // Check if the ad has been paused
            if (controller.paused) {
                if (RewardedAdController.showLog) {
                    Log.d("AdSdk-WaterFall-Reward", "Ignoring rewarded ad load failure due to paused state");
                }
                return;
            }
            
            // 使用Helper处理加载失败
            controller.waterfall.handleRoundFailure(round);
        } else {
            // 非最后一个广告，加载下一个
            controller.waterfall.loadNextAdAsync(round);
        }
    }
}
