/*
 * Follows an ad's paid event to analytics, attribution and the engine. A rewarded payment of
 * 25,000 micros is reported everywhere as 0.025 USD, with no zero-revenue flag. A native shown
 * with no revenue logs the analytics event adn_paid_0 and still reaches the engine as 0.0.
 */
package dordalix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.bravebex.gamesdk.core.attribution.AttrSdk;
import com.google.android.gms.ads.AdServerStandIn;
import com.google.firebase.analytics.FirebaseAnalytics;

import org.junit.Test;
import org.robolectric.shadows.ShadowLog;

import java.util.List;

public class RevenueTest extends GameTestBase {

    @Test
    public void paidEventReachesAnalyticsAttributionAndTheEngine() throws Exception {
        startGame(4096, FULL_IDS, REWARDED_IDS, BANNER_IDS);
        // 25,000 micros divided by 1,000,000 gives the 0.025 seen in each report.
        AdServerStandIn.paidValueMicros = 25_000;
        helper.startLoadAdRound(3);
        idleUntil(() -> helper.loadedRewardedAds.size() == 1);

        helper.rewardedAdLib.showRewardedAd(helper.loadedRewardedAds.poll());
        idleUntil(() -> !engineEvents("onRewardAdViewed").isEmpty());
        assertEquals(List.of("onPaidEvent(0.025, USD, rewarded, AdMob Network)"), engineEvents("onPaidEvent"));
        List<String> analytics = FirebaseAnalytics.getInstance(activity).events;
        assertTrue(analytics.contains("ad_impression{ad_format=rewarded, ad_platform=admob, ad_source=AdMob Network, "
                + "ad_type=rewarded, ad_unit_name=unitR, currency=USD, value=0.025}"));
        // A nonzero payment does not log the zero-revenue flag.
        assertFalse(analytics.contains("adr_paid_0{}"));
        assertTrue(AttrSdk.trackedAdRevenues.contains("trackAdRevenue(AdMob Network, admob, rewarded, unitR, 0.025, USD)"));
        // The show writes exactly one log line under the manager's tag.
        assertEquals(1, ShadowLog.getLogsForTag("AdSdk-WaterFall-Manager").size());
    }

    @Test
    public void zeroRevenueIsFlaggedAndStillReported() throws Exception {
        startGame(4096, "2|200|unitB", REWARDED_IDS, BANNER_IDS);
        helper.startLoadAdRound(1);

        helper.nativeAdLib.showNativeAd(takeLoadedFullAd(2), false);
        // The assertion runs straight after the show, with no looper time, so the flag is logged
        // during showNativeAd itself.
        assertTrue(FirebaseAnalytics.getInstance(activity).events.contains("adn_paid_0{}"));
        assertEquals(List.of("onPaidEvent(0.0, USD, native, AdMob Network)"), engineEvents("onPaidEvent"));
    }
}
