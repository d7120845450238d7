/*
 * Follows a shown banner as it alternates every 15 s between the ad view and a native banner.
 * adState reads 3 while the ad view shows, 2 while the native banner shows, and 1 after the banner
 * is hidden. Each switch sends onBannerAdShown again, so three have arrived after two switches.
 */
package dordalix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.view.View;
import android.widget.TextView;

import com.google.android.gms.ads.AdServerStandIn;

import org.junit.Test;

import java.util.List;

import ads.banner.IdRes;
import ads.banner.WaterfallBannerAd;

public class BannerRotationTest extends GameTestBase {

    @Test
    public void bannerSwitchesBetweenTheAdViewAndANativeBannerEveryFifteenSeconds() throws Exception {
        startGame(4096, FULL_IDS, REWARDED_IDS, BANNER_IDS);
        WaterfallBannerAd banner = helper.bannerAdLib;

        banner.showBannerAd(true);
        // Waits for the ad view to show and for a native banner to be ready for the first switch.
        idleUntil(() -> banner.adState == 3 && banner.nativeBannerWrapper != null);
        assertSame(banner.bannerContainer, banner.adView.getParent());
        assertEquals(View.VISIBLE, banner.adView.getVisibility());
        assertEquals(List.of("onBannerAdShown()"), engineEvents("onBannerAdShown"));

        // No native banner is ready at the switch after the next one.
        AdServerStandIn.noFillUnits.addAll(List.of("nb1", "nb2"));
        // nb1 had already loaded before the no-fill list changed, so the first switch still shows
        // it.
        idleFor(15_000);
        idleUntil(() -> banner.adState == 2);
        assertEquals(View.GONE, banner.adView.getVisibility());
        assertEquals("Ad of nb1", ((TextView) banner.nativeAdView.findViewById(IdRes.headlineId)).getText().toString());

        idleFor(15_000);
        // With no native banner ready, the second switch returns to the ad view and hides the
        // native view.
        idleUntil(() -> banner.adState == 3);
        assertEquals(View.VISIBLE, banner.adView.getVisibility());
        assertEquals(View.GONE, banner.nativeAdView.getVisibility());
        idleUntil(() -> engineEvents("onBannerAdShown").size() == 3);

        // Hiding the banner moves it to state 1 and sets the ad view to gone.
        banner.showBannerAd(false);
        idleUntil(() -> banner.adState == 1);
        assertEquals(View.GONE, banner.adView.getVisibility());
    }
}
