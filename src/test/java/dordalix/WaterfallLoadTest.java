/*
 * Covers how the waterfall helper parses its Remote Config ids and loads rounds. Each entry is
 * adType|priority|adUnit. Parsing sorts entries by priority, highest first, drops malformed ones
 * and appends the manager's fallback unit. Type 1 rounds fill loadedFullAds with interstitials and
 * natives, and type 3 rounds fill loadedRewardedAds. A unit with no fill passes the round to the
 * next unit, and a round that fails throughout adds one consecutive failure and runs again after
 * 10 s, then after 20 s.
 */
package dordalix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import com.bravebex.gamesdk.admanager.admobwaterfalladapter.AdmobWaterfallAdManager;
import com.bravebex.gamesdk.core.base.BaseSdk;
import com.google.android.gms.ads.AdServerStandIn;

import org.junit.Test;

import java.util.List;
import java.util.stream.Collectors;

public class WaterfallLoadTest extends GameTestBase {

    static List<String> adIds(List<AdIdItem> items) {
        return items.stream().map(item -> item.adId).collect(Collectors.toList());
    }

    /**
     * In the full cache, type 1 entries carry an interstitial and type 2 entries a native. The
     * native check matches on priority because unitB is the only entry with priority 200 in
     * FULL_IDS.
     */
    boolean holdsInterstitial(String adUnitId) {
        return helper.loadedFullAds.stream().anyMatch(ad -> ad.type == 1 && ad.interstitialAd.getAdUnitId().equals(adUnitId));
    }

    boolean holdsNative() {
        return helper.loadedFullAds.stream().anyMatch(ad -> ad.type == 2 && ad.priority == 200);
    }

    @Test
    public void initParsesTheWaterfallsAndWiresTheLibs() {
        startGame(4096, FULL_IDS, REWARDED_IDS, BANNER_IDS);

        // On 4096 MB the high-priority fallbacks are appended, and the banner waterfall gets none.
        assertEquals(List.of("unitA", "unitB", "fullHigh"), adIds(helper.fullAdInfos));
        assertEquals(List.of("unitR", "rewardedHigh"), adIds(helper.rewardedAdInfos));
        assertEquals(List.of("nb1", "nb2"), adIds(helper.bannerAdInfos));
        assertSame(helper, helper.fullAdLib.waterfallHelper);
        assertSame(helper, helper.nativeAdLib.listener);
        assertSame(helper, helper.rewardedAdLib.waterfall);
        assertSame(helper, helper.openAdLib.listener);
        assertSame(helper, helper.bannerAdLib.waterfall);
        // Native full-screen ads are attached to the activity's decor view.
        assertSame(activity.getWindow().getDecorView(), helper.nativeAdLib.container);
    }

    @Test
    public void fullRoundLoadsAnInterstitialAndANativeAd() throws Exception {
        startGame(4096, FULL_IDS, REWARDED_IDS, BANNER_IDS);
        helper.startLoadAdRound(1);
        // One type 1 round loads both an interstitial from unitA and a native from unitB.
        idleUntil(() -> holdsInterstitial("unitA") && holdsNative());
    }

    @Test
    public void rewardedRoundLoadsIntoTheRewardedCache() throws Exception {
        startGame(4096, FULL_IDS, REWARDED_IDS, BANNER_IDS);
        helper.startLoadAdRound(3);
        idleUntil(() -> helper.loadedRewardedAds.size() == 1);

        assertEquals("unitR", helper.loadedRewardedAds.peek().rewardedAd.getAdUnitId());
    }

    @Test
    public void noFillMovesOnUntilTheFallbackUnitLoads() throws Exception {
        startGame(4096, FULL_IDS, REWARDED_IDS, BANNER_IDS);
        // With both configured units refusing fill, the round falls through to the fallback unit
        // fullHigh.
        AdServerStandIn.noFillUnits.addAll(List.of("unitA", "unitB"));
        helper.startLoadAdRound(1);
        idleUntil(() -> holdsInterstitial("fullHigh"));
        // In the extra second no further ad lands, and the success has reset the failure count to
        // 0.
        idleFor(1_000);

        assertEquals(1, helper.loadedFullAds.size());
        assertEquals(0, helper.consecutiveFullAdFailures.get());
    }

    @Test
    public void failedRoundsStartAgainAfterTenThenTwentySeconds() throws Exception {
        startGame(4096, FULL_IDS, REWARDED_IDS, BANNER_IDS);
        AdServerStandIn.noFillUnits.addAll(List.of("unitA", "unitB", "fullHigh"));
        // The counter lives on the singleton helper and outlasts earlier loads, so it is zeroed
        // first.
        helper.consecutiveFullAdFailures.set(0);
        helper.startLoadAdRound(1);
        idleUntil(() -> helper.consecutiveFullAdFailures.get() == 1);

        // The first rerun is due 10 s after the failure. At 9.5 s the count is still 1, and once
        // 500 ms more has passed the round has run and failed again. The second wait is 20 s.
        idleFor(9_500);
        assertEquals(1, helper.consecutiveFullAdFailures.get());
        idleFor(500);
        idleUntil(() -> helper.consecutiveFullAdFailures.get() == 2);
        idleFor(19_500);
        assertEquals(2, helper.consecutiveFullAdFailures.get());
        idleFor(500);
        idleUntil(() -> helper.consecutiveFullAdFailures.get() == 3);
    }

    @Test
    public void aFailedFullRoundKeepsThePendingRewardedRetry() throws Exception {
        startGame(4096, FULL_IDS, REWARDED_IDS, BANNER_IDS);
        // Every rewarded and full unit refuses fill, so both kinds of round fail.
        AdServerStandIn.noFillUnits.addAll(List.of("unitR", "rewardedHigh", "unitA", "unitB", "fullHigh"));
        helper.consecutiveRewardedAdFailures.set(0);
        helper.consecutiveFullAdFailures.set(0);
        helper.startLoadAdRound(3);
        idleUntil(() -> helper.consecutiveRewardedAdFailures.get() == 1);
        helper.startLoadAdRound(1);
        idleUntil(() -> helper.consecutiveFullAdFailures.get() == 1);

        // The later full-round failure does not cancel the rewarded rerun, which still runs once
        // 10 s have passed.
        idleFor(10_000);
        idleUntil(() -> helper.consecutiveRewardedAdFailures.get() == 2);
    }

    @Test
    public void parseSortsByPriorityKeepsPartIndexesAndAddsTheFallbackOnce() {
        startGame(4096, FULL_IDS, REWARDED_IDS, BANNER_IDS);
        // A fresh helper, not the singleton, so its lists start empty. It takes the manager from
        // which the fallback unit ids are read.
        WaterfallHelper parser = new WaterfallHelper();
        parser.adManager = AdmobWaterfallAdManager.getInstance();

        // The bad entry and 1|2| (no unit) are dropped but still count as parts. Indexes count
        // parts from the end of the string: of five parts, b at part 2 gets 2, c at part 4 gets 0,
        // a at part 0 gets 4, and the appended fallback gets 5.
        parser.processAdIds("1|100|a,bad,1|300|b,1|2|,2|200|c", 1);
        assertEquals(List.of("b", "c", "a", "fullHigh"), adIds(parser.fullAdInfos));
        assertEquals(List.of(2, 0, 4, 5), parser.fullAdInfos.stream().map(item -> item.index).collect(Collectors.toList()));
        // The stored value is 3, which equals the number of valid entries here.
        assertEquals(3, BaseSdk.getIntegerForKey("full_ad_max_index", -1));

        // An entry already naming the fallback keeps its priority place, at the end with 50, and
        // the fallback is not appended a second time.
        parser.processAdIds("3|50|rewardedHigh,3|90|r", 3);
        assertEquals(List.of("r", "rewardedHigh"), adIds(parser.rewardedAdInfos));
    }
}
