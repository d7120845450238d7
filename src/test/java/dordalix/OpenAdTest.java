/*
 * Shows a loaded native ad as an open-ad overlay that carries the game's icon and label, both set
 * on the shadow package manager. The first test checks the overlay's texts, its icon and the
 * analytics impression for unitB, and that a tap on the click target detaches the overlay and
 * reports onOpenAdClosed. The second test checks that the manager's pause removes a shown overlay
 * and clears the lib's view without sending any open-ad event.
 */
package dordalix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bravebex.gamesdk.admanager.admobwaterfalladapter.AdmobWaterfallAdManager;
import com.google.firebase.analytics.FirebaseAnalytics;

import org.junit.Test;
import org.robolectric.shadows.ShadowPackageManager;

import java.util.List;

import ads.banner.IdRes;

public class OpenAdTest extends GameTestBase {

    View showOpenAd() throws InterruptedException {
        // Loads a full round and shows its native ad (type 2) as the open ad.
        helper.startLoadAdRound(1);
        helper.openAdLib.showOpenAd(takeLoadedFullAd(2));
        return helper.openAdLib.openAdView;
    }

    @Test
    public void openAdShowsTheGamesIconAndNameAndATapOnTheTargetClosesIt() throws Exception {
        startGame(4096, "2|200|unitB", REWARDED_IDS, BANNER_IDS);
        ShadowPackageManager packageManager = shadowOf(activity.getPackageManager());
        ColorDrawable gameIcon = new ColorDrawable(Color.GREEN);
        packageManager.setApplicationIcon(activity.getPackageName(), gameIcon);
        // nonLocalizedLabel becomes the label the package manager reports for the app, which the
        // overlay shows as its name.
        packageManager.getInternalMutablePackageInfo(activity.getPackageName()).applicationInfo.nonLocalizedLabel = "Tiny Game";
        View overlay = showOpenAd();

        assertEquals("Tiny Game", ((TextView) overlay.findViewById(IdRes.appNameId)).getText().toString());
        assertSame(gameIcon, ((ImageView) overlay.findViewById(IdRes.appIconId)).getDrawable());
        assertEquals("Ad of unitB", ((TextView) overlay.findViewById(IdRes.headlineId)).getText().toString());
        // The value is 0.0 because startGame reset paidValueMicros to 0.
        assertTrue(FirebaseAnalytics.getInstance(activity).events.contains("ad_impression{ad_format=native, ad_placement=open, "
                + "ad_platform=admob, ad_source=AdMob Network, ad_type=native, ad_unit_name=unitB, currency=USD, value=0.0}"));

        // The tap detaches the overlay at once, without any looper time.
        overlay.findViewById(IdRes.clickTargetId).performClick();
        assertNull(overlay.getParent());
        assertEquals(List.of("onOpenAdClosed()"), engineEvents("onOpenAd"));
    }

    @Test
    public void pauseRemovesTheShownOverlayWithoutAClose() throws Exception {
        startGame(4096, "2|200|unitB", REWARDED_IDS, BANNER_IDS);
        View overlay = showOpenAd();

        // The overlay is still gone after resume, so a resume does not put it back.
        AdmobWaterfallAdManager.getInstance().onPause();
        AdmobWaterfallAdManager.getInstance().onResume();
        assertNull(overlay.getParent());
        assertNull(helper.openAdLib.openAdView);
        assertTrue(engineEvents("onOpenAd").isEmpty());
    }
}
