package com.bravebex.gamesdk.core.firebase;

import android.os.Bundle;

import com.bravebex.gamesdk.core.base.BaseSdk;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

/**
 * Remote Config values and Analytics events of the SDK. Events need BaseSdk.init to have run.
 */
public class FirebaseManager {

    /**
     * An unknown key gives "".
     */
    public static String getStringRemoteConfig(String key) {
        return FirebaseRemoteConfig.getInstance().getString(key);
    }

    public static void logAdEvent(String eventName, String adType) {
        Bundle params = new Bundle();
        params.putString("ad_type", adType);
        logEvent(eventName, params);
    }

    public static void logAdFailEvent(String eventName, String adType, int errorCode, String errorMessage) {
        Bundle params = new Bundle();
        params.putString("ad_type", adType);
        params.putInt("error_code", errorCode);
        params.putString("error_message", errorMessage);
        logEvent(eventName, params);
    }

    /**
     * An event with no parameters, such as a paid event that carried no value.
     */
    public static void logNullParamEvent(String eventName) {
        logEvent(eventName, null);
    }

    public static void logAdRevenue(String adPlatform, String adSource, String adFormat, String adUnitName,
                                    double value, String currency, String adType) {
        logAdRevenue(adPlatform, adSource, adFormat, null, adUnitName, value, currency, adType);
    }

    /**
     * Logs an ad_impression event; adPlacement tells which show a shared format stood in for, e.g.
     * a native ad shown as rewarded.
     */
    public static void logAdRevenue(String adPlatform, String adSource, String adFormat, String adPlacement,
                                    String adUnitName, double value, String currency, String adType) {
        Bundle params = new Bundle();
        params.putString("ad_platform", adPlatform);
        params.putString("ad_source", adSource);
        params.putString("ad_format", adFormat);
        params.putString("ad_unit_name", adUnitName);
        params.putDouble("value", value);
        params.putString("currency", currency);
        params.putString("ad_type", adType);
        if (adPlacement != null) {
            params.putString("ad_placement", adPlacement);
        }
        logEvent("ad_impression", params);
    }

    private static void logEvent(String eventName, Bundle params) {
        FirebaseAnalytics.getInstance(BaseSdk.context).logEvent(eventName, params);
    }
}
