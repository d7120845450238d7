/*
 * Shows loaded full-screen ads and checks what the engine hears. A waterfall holding only the
 * native unit unitB (type 2) yields a native ad. Shown as a plain ad, it counts down 5 s before
 * its close button appears; shown as rewarded, a click closes it 2 s later and reports a reward
 * view. The default waterfall yields an interstitial whose impression, click and close are
 * reported in that order.
 */
package dordalix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.view.View;
import android.widget.TextView;

import com.google.android.gms.ads.AdServerStandIn;

import org.junit.Test;

import java.util.List;

import ads.banner.IdRes;

public class FullScreenShowTest extends GameTestBase {

    /**
     * Loads a full round and shows the native ad. The view returned is the one the lib attached to
     * its container.
     */
    View showNativeAd(boolean asRewarded) throws InterruptedException {
        startGame(4096, "2|200|unitB", REWARDED_IDS, BANNER_IDS);
        helper.startLoadAdRound(1);
        helper.nativeAdLib.showNativeAd(takeLoadedFullAd(2), asRewarded);
        return helper.nativeAdLib.adView;
    }

    @Test
    public void nativeShowCountsDownThenItsCloseButtonReportsTheClose() throws Exception {
        View shown = showNativeAd(false);
        View closeButton = shown.findViewById(IdRes.closeButtonId);
        // The countdown starts at 5 s, with the close button hidden until it runs out.
        assertEquals("5s", ((TextView) shown.findViewById(IdRes.countdownId)).getText().toString());
        assertEquals("Ad of unitB", ((TextView) shown.findViewById(IdRes.headlineId)).getText().toString());
        assertEquals(View.GONE, closeButton.getVisibility());

        // After 5 s of looper time the button appears, and clicking it detaches the view and
        // reports close code 0.
        idleFor(5_000);
        assertEquals(View.VISIBLE, closeButton.getVisibility());
        closeButton.performClick();
        assertNull(shown.getParent());
        assertEquals(List.of("onFullAdClosed(0)"), engineEvents("onFullAdClosed"));
    }

    @Test
    public void clickOnANativeShownAsRewardedClosesItTwoSecondsLater() throws Exception {
        View shown = showNativeAd(true);
        shown.findViewById(IdRes.callToActionId).performClick();
        // At 1.5 s after the click the view is still attached. At 2 s it has gone, and the click
        // and reward events have been sent.
        idleFor(1_500);
        assertEquals(helper.nativeAdLib.container, shown.getParent());
        idleFor(500);
        assertNull(shown.getParent());
        assertEquals(List.of("onFullAdClicked()", "onRewardAdViewed()"), engineEvents("onFullAdClicked", "onRewardAd"));
    }

    @Test
    public void interstitialShowReportsImpressionClickAndClose() throws Exception {
        startGame(4096, FULL_IDS, REWARDED_IDS, BANNER_IDS);
        AdServerStandIn.userClicks = true;
        helper.startLoadAdRound(1);
        LoadedAdWrapper ad = takeLoadedFullAd(1);

        // The interstitial's own show drives the callbacks, so the test waits for the close before
        // it checks the events.
        ad.interstitialAd.show(activity);
        idleUntil(() -> !engineEvents("onFullAdClosed").isEmpty());
        assertEquals(List.of("onFullAdImpression(AdMob Network)", "onFullAdClicked(AdMob Network)", "onFullAdClosed(0)"),
                engineEvents("onFullAd"));
    }
}
