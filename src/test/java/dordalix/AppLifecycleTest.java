package dordalix;

import static org.junit.Assert.assertEquals;

import androidx.startup.InitializationProvider;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.List;

/**
 * ProcessLifecycleOwner is a process-wide singleton, so this test has a JVM of its own.
 */
public class AppLifecycleTest extends GameTestBase {

    List<Boolean> pauseFlags() {
        return List.of(helper.bannerAdLib.adsPaused, helper.rewardedAdLib.paused, helper.nativeAdLib.paused);
    }

    @Test
    public void backgroundPausesTheAdLibsAndForegroundResumesThem() throws Exception {
        // The host starts the app's content providers, among them androidx.startup's.
        Robolectric.setupContentProvider(InitializationProvider.class);
        startGame(4096, FULL_IDS, REWARDED_IDS, BANNER_IDS);

        controller.pause();
        idleFor(1_000);
        assertEquals(List.of(true, true, true), pauseFlags());
        controller.resume();
        idleFor(100);
        assertEquals(List.of(false, false, false), pauseFlags());
    }
}
