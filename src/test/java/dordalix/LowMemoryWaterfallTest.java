/*
 * With 2048 MB of total memory, the parsed waterfalls get the low-priority fallback units
 * appended, and the full-ad index starts at 3 for five units.
 */
package dordalix;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import java.util.List;

/**
 * A device at 2048 MB or less; lowMemory is read once, so it has a JVM of its own.
 */
public class LowMemoryWaterfallTest extends GameTestBase {

    @Test
    public void lowMemoryGetsTheLowPriorityFallbackAndStartsNearTheEnd() {
        startGame(2048, "1|200|e,1|300|d,1|400|c,1|500|b,1|600|a", "3|110|rewardedHigh,3|500|unitR", BANNER_IDS);

        assertEquals(List.of("a", "b", "c", "d", "e", "fullLow"), WaterfallLoadTest.adIds(helper.fullAdInfos));
        assertEquals(3, helper.fullAdIndex.get());
        assertEquals(List.of("unitR", "rewardedLow"), WaterfallLoadTest.adIds(helper.rewardedAdInfos));
        // The rewardedHigh entry is not kept, and rewardedLow takes its index counted from the end
        // of the list. Part 0 of two gives 1 here, and part 2 of three gives 0 after the reparse
        // below.
        assertEquals(1, helper.rewardedAdInfos.get(1).index);

        helper.rewardedAdInfos.clear();
        helper.processAdIds("3|500|unitR,bad,3|110|rewardedHigh", 3);
        assertEquals(List.of("unitR", "rewardedLow"), WaterfallLoadTest.adIds(helper.rewardedAdInfos));
        assertEquals(0, helper.rewardedAdInfos.get(1).index);
    }
}
