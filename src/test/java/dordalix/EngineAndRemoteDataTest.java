package dordalix;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import com.bravebex.gamesdk.core.base.CallbackManager;
import com.bravebex.gamesdk.core.data.remote.RemoteDataSdk;

import org.json.JSONArray;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;
import java.util.TreeMap;

import standin.GameEngineStandIn;
import standin.RemoteDataStandIn;

@RunWith(RobolectricTestRunner.class)
public class EngineAndRemoteDataTest {
    Activity activity;

    @Before
    public void startEngine() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        GameEngineStandIn.events.clear();
        RemoteDataStandIn.users.clear();
        CallbackManager.init(activity);
    }

    @Test
    public void callbacksReachTheEngineAdapterUnchanged() {
        // 4,000,000,000 is past the int range, so the expected event shows that the long reaches
        // the engine whole.
        CallbackManager.onAssetStatusUpdated("pack", 2, 7, 10L, 4_000_000_000L, 50);
        CallbackManager.onLogined("google", 3, 1);
        CallbackManager.onPaidEvent(0.5, "EUR", "banner", "unit");

        // The first event comes from CallbackManager.init in the setup.
        assertEquals(List.of("setCocos2dxActivity(Activity)", "onAssetStatusUpdated(pack, 2, 7, 10, 4000000000, 50)",
                "onLogined(google, 3, 1)", "onPaidEvent(0.5, EUR, banner, unit)"), GameEngineStandIn.events);
    }

    @Test
    public void postedUserDataIsFoundByUidAndRanked() throws Exception {
        RemoteDataSdk.init(activity, "appKey", "channel");
        RemoteDataSdk.postUserData("3", "attr", "42", "cover", "2026-12-16", new TreeMap<>());
        String uid = RemoteDataSdk.getUid();
        // The known uid succeeds and the unknown one reports 404. The failed lookup leaves the
        // fields from the successful one, so id and value still read as the posted user.
        RemoteDataSdk.getUserDataByUid(uid);
        RemoteDataSdk.getUserDataByUid("unknown");
        assertEquals(uid, RemoteDataSdk.getStringValue("id"));
        assertEquals(42, RemoteDataSdk.getIntValue("value"));

        RemoteDataSdk.init(activity, "appKey", "channel");
        RemoteDataSdk.postUserData("1", "attr", "99", "cover", "2026-12-16", new TreeMap<>());
        RemoteDataSdk.getRankData(0, 1, true);

        // Index 0 holds the setup's init event, so the four request results sit at 1 to 4 and the
        // rank result at 5.
        List<String> events = GameEngineStandIn.events;
        assertEquals(List.of("onPostUserData(true, 0)", "onGetUserData(true, 0)", "onGetUserData(false, 404)",
                "onPostUserData(true, 0)"), events.subList(1, 5));
        String rank = events.get(5);
        // Strips the callback prefix and the closing bracket to leave the JSON array. 99 comes
        // before 42, so these arguments rank users by value, highest first.
        JSONArray users = new JSONArray(rank.substring("onGetRankData(true, 0, ".length(), rank.length() - 1));
        assertEquals(List.of("99", "42"), List.of(users.getJSONObject(0).getString("value"), users.getJSONObject(1).getString("value")));
    }

    @Test
    public void withoutAManagerTheRequestsFailWithMinusOne() {
        // With the static manager cleared, both requests below fail at once with -1.
        RemoteDataSdk.remoteDataManager = null;
        RemoteDataSdk.getRankData(0, 1, true);
        RemoteDataSdk.postUserData("3", "attr", "42", "cover", "2026-12-16", new TreeMap<>());

        // With nothing fetched, getStringValue returns an empty string.
        assertEquals("", RemoteDataSdk.getStringValue("id"));
        assertEquals(List.of("onGetRankData(false, -1, )", "onPostUserData(false, -1)"), GameEngineStandIn.events.subList(1, 3));
    }
}
