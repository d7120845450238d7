package example;

import android.app.Activity;
import android.os.Bundle;

import com.bravebex.gamesdk.admanager.admobwaterfalladapter.AdmobWaterfallAdManager;
import com.bravebex.gamesdk.core.base.BaseSdk;
import com.bravebex.gamesdk.core.base.CallbackManager;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import java.util.Map;

import dordalix.LoadedAdWrapper;
import dordalix.WaterfallHelper;
import dordalix.WaterfallHelperHolder;

/**
 * The README's example: the part of a game's activity that sets up and shows the ads.
 */
public class GameActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        BaseSdk.init(this);
        // The waterfalls come from Remote Config: adType|priority|adUnit, lowest priority first.
        FirebaseRemoteConfig.getInstance().setDefaultsAsync(Map.of(
                "WaterFallAdIdsInterstitial4", "2|200|native-unit,1|300|interstitial-unit",
                "WaterFallAdIdsRewarded4", "3|500|rewarded-unit",
                "WaterFallAdIdsBanner4", "4|5|native-banner-unit"));
        AdmobWaterfallAdManager adManager = AdmobWaterfallAdManager.getInstance();
        adManager.highPriorityFullAdUnit = "full-fallback";
        adManager.lowPriorityFullAdUnit = "full-fallback-light";
        adManager.highPriorityRewardedAdUnit = "rewarded-fallback";
        adManager.lowPriorityRewardedAdUnit = "rewarded-fallback-light";
        adManager.bannerAdUnit = "banner-unit";

        CallbackManager.init(this);
        WaterfallHelper ads = WaterfallHelperHolder.instance;
        ads.init(this);
        ads.checkWhetherNeedtoLoadNextRound();
        ads.bannerAdLib.showBannerAd(true);
    }

    /**
     * The game's "watch an ad for a reward" button. The engine hears back through its adapter.
     */
    public void onWatchAdClicked() {
        WaterfallHelper ads = WaterfallHelperHolder.instance;
        LoadedAdWrapper rewardedAd = ads.loadedRewardedAds.poll();
        if (rewardedAd != null) {
            ads.rewardedAdLib.showRewardedAd(rewardedAd);
        }
    }
}
