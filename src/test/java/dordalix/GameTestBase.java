package dordalix;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.os.Looper;

import com.bravebex.gamesdk.admanager.admobwaterfalladapter.AdmobWaterfallAdManager;
import com.bravebex.gamesdk.core.base.BaseSdk;
import com.bravebex.gamesdk.core.base.CallbackManager;
import com.google.android.gms.ads.AdServerStandIn;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowChoreographer;

import java.time.Duration;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import standin.GameEngineStandIn;

/**
 * Starts the game as its activity does. Each test class runs in its own JVM, but the ad libs are
 * singletons that outlive a test, so the lists that init appends to are emptied first.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class GameTestBase {
    static final String FULL_IDS = "1|300|unitA,2|200|unitB";
    static final String REWARDED_IDS = "3|500|unitR";
    static final String BANNER_IDS = "4|5|nb1,4|3|nb2";

    ActivityController<Activity> controller;
    Activity activity;
    WaterfallHelper helper;

    void startGame(long totalMemoryMb, String fullIds, String rewardedIds, String bannerIds) {
        // Frames wait for looper time, as on a device, so the ads' endless pulse lets the looper idle.
        ShadowChoreographer.setPaused(true);
        ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
        memoryInfo.totalMem = totalMemoryMb * 1024 * 1024;
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(ActivityManager.class)).setMemoryInfo(memoryInfo);
        controller = Robolectric.buildActivity(Activity.class).setup();
        activity = controller.get();
        BaseSdk.init(activity);
        AdmobWaterfallAdManager manager = AdmobWaterfallAdManager.getInstance();
        manager.highPriorityFullAdUnit = "fullHigh";
        manager.lowPriorityFullAdUnit = "fullLow";
        manager.highPriorityRewardedAdUnit = "rewardedHigh";
        manager.lowPriorityRewardedAdUnit = "rewardedLow";
        manager.bannerAdUnit = "bannerUnit";
        FirebaseRemoteConfig.getInstance().setDefaultsAsync(Map.of("WaterFallAdIdsInterstitial4", fullIds,
                "WaterFallAdIdsRewarded4", rewardedIds, "WaterFallAdIdsBanner4", bannerIds));
        CallbackManager.init(activity);
        GameEngineStandIn.events.clear();
        AdServerStandIn.noFillUnits.clear();
        AdServerStandIn.paidValueMicros = 0;
        AdServerStandIn.userClicks = false;
        AdServerStandIn.userEarnsReward = true;

        helper = WaterfallHelperHolder.instance;
        helper.fullAdInfos.clear();
        helper.rewardedAdInfos.clear();
        helper.bannerAdInfos.clear();
        helper.loadedFullAds.clear();
        helper.loadedRewardedAds.clear();
        helper.init(activity);
    }

    /**
     * The events the engine got whose names start with one of the prefixes, in order.
     */
    static List<String> engineEvents(String... prefixes) {
        synchronized (GameEngineStandIn.events) {
            return GameEngineStandIn.events.stream().filter(event -> Stream.of(prefixes).anyMatch(event::startsWith))
                    .collect(Collectors.toList());
        }
    }

    /**
     * The first loaded full ad of the type, taken from the cache as a game takes it to show.
     */
    LoadedAdWrapper takeLoadedFullAd(int type) throws InterruptedException {
        idleUntil(() -> helper.loadedFullAds.stream().anyMatch(ad -> ad.type == type));
        LoadedAdWrapper ad = helper.loadedFullAds.stream().filter(loaded -> loaded.type == type).findFirst().get();
        helper.loadedFullAds.remove(ad);
        return ad;
    }

    /**
     * Runs the main looper a frame at a time until done holds; the libs also load on threads of
     * their own.
     */
    static void idleUntil(BooleanSupplier done) throws InterruptedException {
        long deadline = System.currentTimeMillis() + 30_000;
        while (!done.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < deadline);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
            Thread.sleep(10);
        }
    }

    /**
     * Lets looper time pass, with the threads' posts in between.
     */
    static void idleFor(long millis) throws InterruptedException {
        for (long step = 0; step < millis; step += 500) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(Math.min(500, millis - step)));
        }
        Thread.sleep(20);
        shadowOf(Looper.getMainLooper()).idle();
    }
}
