package dordalix;

import static org.junit.Assert.assertEquals;

import com.google.android.gms.ads.AdServerStandIn;

import org.junit.Test;

import java.util.List;

public class RewardedShowTest extends GameTestBase {

    /**
     * Type 3 is the rewarded round. poll removes the ad, so the cache is empty when the show
     * starts.
     */
    LoadedAdWrapper loadRewarded() throws InterruptedException {
        startGame(4096, FULL_IDS, REWARDED_IDS, BANNER_IDS);
        helper.startLoadAdRound(3);
        idleUntil(() -> helper.loadedRewardedAds.size() == 1);
        return helper.loadedRewardedAds.poll();
    }

    @Test
    public void rewardedShowReportsTheViewAndRefillsTheCache() throws Exception {
        LoadedAdWrapper ad = loadRewarded();

        helper.rewardedAdLib.showRewardedAd(ad);
        idleUntil(() -> !engineEvents("onRewardAdViewed").isEmpty());
        assertEquals(List.of("onRewardAdImpression(AdMob Network)", "onRewardAdViewed()"), engineEvents("onRewardAd"));
        // The cache emptied by poll holds one ad again, so the show has started a new rewarded
        // load.
        idleUntil(() -> helper.loadedRewardedAds.size() == 1);
    }

    @Test
    public void dismissalWithoutTheRewardCancels() throws Exception {
        LoadedAdWrapper ad = loadRewarded();
        AdServerStandIn.userEarnsReward = false;

        helper.rewardedAdLib.showRewardedAd(ad);
        idleUntil(() -> !engineEvents("onRewardAdCanceled").isEmpty());
        assertEquals(List.of("onRewardAdImpression(AdMob Network)", "onRewardAdCanceled()"), engineEvents("onRewardAd"));
    }
}
