// Stand-in for the game's data server, which is not part of this module (see README).
package standin;

import android.app.Activity;

import com.bravebex.gamesdk.core.data.remote.IRemoteDataManager;
import com.bravebex.gamesdk.core.data.remote.RemoteDataSdk;

import org.json.JSONArray;
import org.json.JSONObject;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

/**
 * An in-memory data server. Each init logs in a new user under a new uid, whose open id of every
 * type is that uid; postUserData stores fields for the current user and the getters read them.
 * Requests answer through the RemoteDataSdk callbacks, with errorCode 0 or NOT_FOUND.
 */
public class RemoteDataStandIn implements IRemoteDataManager {
    public static final int NOT_FOUND = 404;
    // The server's users by uid; it outlives each manager, as a server does.
    public static final Map<String, Map<String, String>> users = new ConcurrentHashMap<>();
    private Map<String, String> currentUser = new TreeMap<>();

    @Override
    public void init(Activity activity, String appKey, String channelId) {
        currentUser = new TreeMap<>();
        currentUser.put("id", UUID.randomUUID().toString());
    }

    @Override
    public int getIntValue(String key) {
        return (int) getDoubleValue(key);
    }

    @Override
    public long getLongValue(String key) {
        return (long) getDoubleValue(key);
    }

    @Override
    public double getDoubleValue(String key) {
        return parse(currentUser.get(key));
    }

    @Override
    public boolean getBooleanValue(String key) {
        return Boolean.parseBoolean(getStringValue(key));
    }

    @Override
    public String getStringValue(String key) {
        String value = currentUser.get(key);
        return value == null ? "" : value;
    }

    @Override
    public String getOpenId(int type) {
        return getStringValue("id");
    }

    @Override
    public String getProperty(String propertyName) {
        return getStringValue(propertyName);
    }

    @Override
    public void getUserDataByOpenId(int type, String openId) {
        getUserDataByUid(openId);
    }

    /**
     * A known uid becomes the current user.
     */
    @Override
    public void getUserDataByUid(String uid) {
        Map<String, String> user = users.get(uid);
        if (user == null) {
            RemoteDataSdk.onGetUserData(false, NOT_FOUND);
            return;
        }
        currentUser = new TreeMap<>(user);
        RemoteDataSdk.onGetUserData(true, 0);
    }

    /**
     * The users' data as a JSON array, highest value first.
     */
    @Override
    public void getRankData(int mode, int level, boolean isOnline) {
        List<Map<String, String>> ranked = new ArrayList<>(users.values());
        ranked.sort((a, b) -> Double.compare(parse(b.get("value")), parse(a.get("value"))));
        JSONArray rank = new JSONArray();
        for (Map<String, String> user : ranked) {
            rank.put(new JSONObject(user));
        }
        RemoteDataSdk.onGetRankData(true, 0, rank.toString().getBytes(StandardCharsets.UTF_8));
    }

    @Override
    public void postUserData(String vipLevel, String attr, String value, String cover, String createTime, TreeMap<String, String> params) {
        if (params != null) {
            currentUser.putAll(params);
        }
        currentUser.put("vipLevel", vipLevel);
        currentUser.put("attr", attr);
        currentUser.put("value", value);
        currentUser.put("cover", cover);
        currentUser.put("createTime", createTime);
        users.put(currentUser.get("id"), new TreeMap<>(currentUser));
        RemoteDataSdk.onPostUserData(true, 0);
    }

    /**
     * The stand-in runs no events: an empty JSON object.
     */
    @Override
    public void getEventStatus() {
        RemoteDataSdk.onGetEventStatus(true, 0, "{}".getBytes(StandardCharsets.UTF_8));
    }

    @Override
    public void deleteUserData(String uid) {
        boolean deleted = users.remove(uid) != null;
        RemoteDataSdk.onDeleteUserData(deleted, deleted ? 0 : NOT_FOUND);
    }

    private static double parse(String value) {
        try {
            return value == null ? 0D : Double.parseDouble(value);
        } catch (NumberFormatException e) {
            return 0D;
        }
    }
}
