/*
 * Handles a failed native ad request in the waterfall driven by controller.listener. Each failure
 * stops the per-request trace with status Fail. adIndex and round identify the request. When
 * adIndex equals the round's max index the round is over and its failure handler runs. Otherwise
 * the next ad is requested, but only while fewer than two ads have loaded in that round.
 */
package dordalix;

import android.util.Log;

import ads.banner.WaterfallNativeAd;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.LoadAdError;
import com.bravebex.gamesdk.core.firebase.FirebaseSdk;

import java.util.HashMap;

public final class NativeAdFailListener extends AdListener {
    public final WaterfallNativeAd controller;
    public int adIndex;
    public int round;

    public NativeAdFailListener(WaterfallNativeAd controller) {
        this.controller = controller;
    }

    @Override
    public void onAdFailedToLoad(LoadAdError loadAdError) {
        Log.e("AdSdk-WaterFall-Native", "Native Ad load failed: " + 
                loadAdError.getMessage() + " Index: " + adIndex + " The errorCode is: " + loadAdError.getCode());
        
        HashMap<String, String> eventParams = new HashMap<>();
        eventParams.put("loadStatus", "Fail");
        FirebaseSdk.stopTrace("req_waterfall_fullad", eventParams);
        if (WaterfallNativeAd.showLog) {
            Log.d("AdSdk-WaterFall-Native", "Stopped Ad Load Trace with status: Fail");
        }

        // 检查是否是最后一个广告失败
        if (WaterfallNativeAd.showLog) {
            Log.d("AdSdk-WaterFall-Native", "isLastAdInRound: The index is " + adIndex + 
                    " The Ad Max Index of Ad Queue " + round + " is " + 
                    controller.listener.getMaxIndex(round));
        }
        
        // Only the last index in the round counts as a round failure. For example, with max index
        // 4 a failure at index 4 goes to handleRoundFailure, while a failure at index 2 tries the
        // next ad.
        if (adIndex == controller.listener.getMaxIndex(round)) {
            if (WaterfallNativeAd.showLog) {
                Log.d("AdSdk-WaterFall-Native", "Handling failure for last Ad in round, Error: " + 
                        loadAdError.getMessage());
            }
            
            // Check if the ad has been paused
            if (controller.paused) {
                if (WaterfallNativeAd.showLog) {
                    Log.d("AdSdk-WaterFall-Native", "Ignoring native ad load failure due to paused state");
                }
                // While controller.paused is set, the last failure is dropped and
                // handleRoundFailure is not called.
                return;
            }
            
            // 使用Helper处理加载失败
            controller.listener.handleRoundFailure(round);
        } else {
            // 非最后一个广告，加载下一个
            if (controller.listener.getLoadedCount(round) < 2) {
                // Once two ads have loaded for the round, the chain is not continued, so a failure
                // at that point ends requests without a round failure.
                controller.listener.loadNextAdAsync(round);
            }
        }
    }
}
