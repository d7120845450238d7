package example;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowChoreographer;

import java.time.Duration;

import standin.GameEngineStandIn;

/**
 * Runs GameActivity under Robolectric and prints what the engine adapter received. Not part of
 * the test suite: mvn -q test -Dtest=ReadmeExample
 */
@RunWith(RobolectricTestRunner.class)
public class ReadmeExample {

    /**
     * The 2 ms sleep between frames gives the libs' own threads time to post before the looper
     * advances.
     */
    static void play(long millis) throws InterruptedException {
        for (long played = 0; played < millis; played += 16) {
            Thread.sleep(2);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
        }
    }

    @Test
    public void run() throws InterruptedException {
        ShadowChoreographer.setPaused(true);
        GameActivity game = Robolectric.buildActivity(GameActivity.class).setup().get();
        play(2_000);
        // If no rewarded ad has loaded by now, the poll returns null and the tap shows nothing.
        game.onWatchAdClicked();
        play(2_000);
        System.out.println("The engine adapter received:");
        GameEngineStandIn.events.forEach(event -> System.out.println("  " + event));
    }
}
