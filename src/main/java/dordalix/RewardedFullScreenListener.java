/*
 * Turns a rewarded ad's full-screen events into game SDK and Firebase events, reading the
 * controller's rewardGranted flag to decide the outcome. RewardedLoadListener sets adSourceName
 * before attaching this callback.
 */
package dordalix;

import android.util.Log;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.bravebex.gamesdk.core.ad.AdSdk;
import com.bravebex.gamesdk.core.firebase.FirebaseManager;

/**
 * Rewarded广告全屏内容回调监听器
 * 处理Rewarded广告的展示事件，包括展示成功、失败、关闭等
 */
public final class RewardedFullScreenListener extends FullScreenContentCallback {
    public String adSourceName;
    public final RewardedAdController controller;

    public RewardedFullScreenListener(RewardedAdController controller) {
        this.controller = controller;
    }

    @Override
    public void onAdClicked() {
        super.onAdClicked();
        AdSdk.onRewardAdClicked(adSourceName);
    }

    @Override
    public void onAdDismissedFullScreenContent() {
        // 根据是否完成激励动作来发送不同的事件
        if (controller.rewardGranted) {
            // Dismissal is where the reward outcome is settled: the flag set by the show's reward
            // callback chooses viewed over canceled, then it is cleared for the next show.
            AdSdk.onRewardAdViewed();
        } else {
            AdSdk.onRewardAdCanceled();
        }
        
        // 重置激励状态
        controller.rewardGranted = false;
    }

    @Override
    public void onAdFailedToShowFullScreenContent(AdError adError) {
        // A show failure reports a cancel but leaves rewardGranted untouched; only dismissal
        // clears it.
        Log.e("AdSdk-WaterFall-Reward", "Reward Ad failed to show: " + adError.getMessage());
        FirebaseManager.logAdFailEvent("ad_show_fail", 
                "Rewarded", adError.getCode(), adError.getMessage());
        
        AdSdk.onRewardAdCanceled();
    }

    @Override
    public void onAdImpression() {
        super.onAdImpression();
        AdSdk.onRewardAdImpression(adSourceName);
    }

    @Override
    public void onAdShowedFullScreenContent() {
        FirebaseManager.logAdEvent("ad_show_success", "Rewarded");
    }
}
