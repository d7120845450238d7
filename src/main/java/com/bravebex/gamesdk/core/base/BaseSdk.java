package com.bravebex.gamesdk.core.base;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;

/**
 * Shared state of the SDK modules: the app's context and its preferences. The caller runs init
 * before any module is used; until then logging is off and every key reads as its default.
 */
public class BaseSdk {

    public static Context context;
    public static SharedPreferences preferences;

    public static void init(Context context) {
        BaseSdk.context = context.getApplicationContext();
        preferences = BaseSdk.context.getSharedPreferences("gamesdk", Context.MODE_PRIVATE);
    }

    /**
     * Logs are shown for debuggable builds of the app.
     */
    public static boolean isNeedShowLog() {
        return context != null && (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }

    public static int getIntegerForKey(String key, int defaultValue) {
        return preferences == null ? defaultValue : preferences.getInt(key, defaultValue);
    }

    public static void setIntegerForKey(String key, int value) {
        if (preferences != null) {
            preferences.edit().putInt(key, value).apply();
        }
    }
}
