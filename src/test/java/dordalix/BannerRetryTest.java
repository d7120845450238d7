/*
 * Checks the banner lib's retry behaviour. A native banner unit that gets no fill moves the
 * waterfall index on and is retried after a backoff, and a failing ad-view banner reload waits
 * longer on each attempt. The last test calls getRetryDelay and switchAdIndex directly to pin the
 * delays and indexes. The retry counts are static fields on WaterfallBannerAd, so the tests set or
 * read them as global state after startGame.
 */
package dordalix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;


import com.bravebex.gamesdk.admanager.admobwaterfalladapter.AdmobWaterfallAdManager;
import com.google.android.gms.ads.AdServerStandIn;

import org.junit.Test;

import java.util.List;

import ads.banner.WaterfallBannerAd;

/**
 * Apart from the rotation: the banner lib is a singleton, and these leave a native banner loaded.
 */
public class BannerRetryTest extends GameTestBase {

    @Test
    public void noFillNativeBannerMovesTheIndexAndIsRetriedAfterTheBackoff() throws Exception {
        startGame(4096, FULL_IDS, REWARDED_IDS, BANNER_IDS);
        WaterfallBannerAd banner = helper.bannerAdLib;
        // nativeRetryCount is static and outlives a test, so it is zeroed before the test waits
        // for it to reach 1.
        WaterfallBannerAd.nativeRetryCount = 0;
        // nb1 has priority 5 against nb2's 3 in BANNER_IDS, so it is tried first and now fails.
        AdServerStandIn.noFillUnits.add("nb1");

        // Type 4 is the banner waterfall, the same type as the 4| prefix of each BANNER_IDS entry.
        helper.loadNextAdAsync(4);
        idleUntil(() -> WaterfallBannerAd.nativeRetryCount == 1);
        // The failure has moved the index from nb1 at 0 to nb2 at 1.
        assertEquals(1, helper.bannerAdIndex);
        // The first retry waits 10 s. At 9.5 s nothing has loaded, and the next 500 ms crosses the
        // backoff.
        idleFor(9_500);
        assertNull(banner.nativeBannerWrapper);
        idleFor(500);
        idleUntil(() -> banner.nativeBannerWrapper != null);
        // The retry loads nb2, and once it has loaded the count and the index both read 0 again.
        assertEquals("nb2", banner.nativeBannerWrapper.adUnitName);
        assertEquals(0, WaterfallBannerAd.nativeRetryCount);
        assertEquals(0, helper.bannerAdIndex);
    }

    @Test
    public void eachFailedBannerReloadWaitsLongerThanTheLast() throws Exception {
        startGame(4096, FULL_IDS, REWARDED_IDS, BANNER_IDS);
        AdServerStandIn.noFillUnits.add("bannerUnit");
        // bannerUnit was set as the manager's banner unit in startGame and now gets no fill.
        AdmobWaterfallAdManager.getInstance().loadBannerAd();
        idleUntil(() -> WaterfallBannerAd.bannerRetryCount == 1);

        // The second attempt comes 10 s after the first failure, so 10.1 s covers it. The third is
        // 20 s after that: at 19.8 s more the count is still 2, and 300 ms later it is 3.
        idleFor(10_100);
        assertEquals(2, WaterfallBannerAd.bannerRetryCount);
        idleFor(19_800);
        assertEquals(2, WaterfallBannerAd.bannerRetryCount);
        idleFor(300);
        assertEquals(3, WaterfallBannerAd.bannerRetryCount);
    }

    @Test
    public void retryDelaysDoubleFromTenSecondsUpToAMinuteAndIndexesWrapOrStepBack() {
        startGame(4096, FULL_IDS, REWARDED_IDS, BANNER_IDS);
        // Counts 0 to 5 should give 0, then 10 s doubling to 20 s and 40 s, then 60 s where
        // doubling would give 80 s and beyond.
        long[] bannerDelays = new long[6];
        for (int count = 0; count < 6; count++) {
            WaterfallBannerAd.bannerRetryCount = count;
            bannerDelays[count] = WaterfallBannerAd.getRetryDelay(5);
        }
        assertEquals(List.of(0L, 10_000L, 20_000L, 40_000L, 60_000L, 60_000L), toList(bannerDelays));
        // The last call was made with the count at 5, and the count reads 4 afterwards.
        assertEquals(4, WaterfallBannerAd.bannerRetryCount);
        // With nativeRetryCount at 2, the argument 4 yields 20 s and the argument 1 yields 10 s.
        WaterfallBannerAd.nativeRetryCount = 2;
        assertEquals(20_000L, WaterfallBannerAd.getRetryDelay(4));
        assertEquals(10_000L, WaterfallBannerAd.getRetryDelay(1));

        WaterfallBannerAd banner = helper.bannerAdLib;
        // With false, the index steps from 1 back to 0. With true at index 0, it stays at 0.
        helper.bannerAdIndex = 1;
        WaterfallBannerAd.switchAdIndex(banner, false);
        assertEquals(0, helper.bannerAdIndex);
        WaterfallBannerAd.switchAdIndex(banner, true);
        assertEquals(0, helper.bannerAdIndex);
    }

    /**
     * Boxes the primitive delays so they can be compared with a List<Long> in assertEquals.
     */
    static List<Long> toList(long[] values) {
        return java.util.Arrays.stream(values).boxed().collect(java.util.stream.Collectors.toList());
    }
}
