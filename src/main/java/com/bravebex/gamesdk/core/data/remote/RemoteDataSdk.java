/*
 * Static facade over an IRemoteDataManager that RemoteDataManagerFactory supplies during init;
 * until init succeeds, every other method falls back. Each reader returns the manager's value, or
 * logs an error and returns zero, false or an empty string when no manager is set. Each request is
 * forwarded to the manager, or, without one, reports failure at once with error code -1 through
 * the matching on... method. Those on... methods pass results to CallbackManager, so its adapter
 * must already be set for either path to reach the engine.
 */
package com.bravebex.gamesdk.core.data.remote;

import android.app.Activity;
import android.util.Log;

import com.bravebex.gamesdk.core.base.CallbackManager;

import java.util.TreeMap;

public class RemoteDataSdk {

    private static final String TAG = "RemoteDataSdk";

    /**
     * Null until init finds a manager, and it stays null if the factory returns none; every method
     * tests it before use.
     */
    public static IRemoteDataManager remoteDataManager;

    /**
     * The factory result is stored even when it is null, so a later init that finds nothing
     * replaces a working manager with none.
     */
    public static void init(Activity activity, String appKey, String channelId){
        remoteDataManager = RemoteDataManagerFactory.getRemoteDataManager();
        if(remoteDataManager == null){
            Log.e(TAG, "RemoteDataManager  not found. Please check your implementations.");
            return;
        }
        remoteDataManager.init(activity, appKey, channelId);
    }

    public static int getIntValue(String key){
        if(remoteDataManager == null){
            Log.e(TAG, "RemoteDataManager  not found. Please check your implementations.");
            // The fallback zero looks the same as a real stored zero, so callers cannot tell a
            // missing manager from a configured 0.
            return 0;
        }
        return remoteDataManager.getIntValue(key);
    }

    public static double getDoubleValue(String key){
        if(remoteDataManager == null){
            Log.e(TAG, "RemoteDataManager  not found. Please check your implementations.");
            return 0D;
        }
        return remoteDataManager.getDoubleValue(key);
    }

    public static long getLongValue(String key){
        if(remoteDataManager == null){
            Log.e(TAG, "RemoteDataManager  not found. Please check your implementations.");
            return 0L;
        }
        return remoteDataManager.getLongValue(key);
    }

    public static boolean getBooleanValue(String key){
        if(remoteDataManager == null){
            Log.e(TAG, "RemoteDataManager  not found. Please check your implementations.");
            return false;
        }
        return remoteDataManager.getBooleanValue(key);
    }

    public static String getStringValue(String key){
        if(remoteDataManager == null){
            Log.e(TAG, "RemoteDataManager  not found. Please check your implementations.");
            // Returns an empty string rather than null, so on this path callers can use the result
            // without a null check.
            return "";
        }
        return remoteDataManager.getStringValue(key);
    }

    /**
     * 获取对应的userid信息
     */
    public static String getOpenId(int type){
        if(remoteDataManager == null){
            Log.e(TAG, "RemoteDataManager  not found. Please check your implementations.");
            return "";
        }
        return remoteDataManager.getOpenId(type);
    }

    /**
     * Reads the user id as the string config value under the key "id"; the manager has no separate
     * uid method.
     */
    public static String getUid(){
        if(remoteDataManager == null){
            Log.e(TAG, "RemoteDataManager  not found. Please check your implementations.");
            return "";
        }
        return remoteDataManager.getStringValue("id");
    }


    /**
     * 获取对应的属性信息
     */
    public static String getProperty(String propertyName){
        if(remoteDataManager == null){
            Log.e(TAG, "RemoteDataManager  not found. Please check your implementations.");
            return "";
        }
        return remoteDataManager.getProperty(propertyName);
    }

    public static void getUserDataByOpenId(int type, String openId){
        if(remoteDataManager == null){
            Log.e(TAG, "RemoteDataManager  not found. Please check your implementations.");
            // Reports failure synchronously inside the call, so the adapter's onGetUserData can
            // run before this method returns.
            onGetUserData(false, -1);
            return;
        }
        remoteDataManager.getUserDataByOpenId(type, openId);
    }

    public static void getUserDataByUid(String uid){
        if(remoteDataManager == null){
            Log.e(TAG, "RemoteDataManager  not found. Please check your implementations.");
            onGetUserData(false, -1);
            return;
        }
        remoteDataManager.getUserDataByUid(uid);
    }

    public static void getRankData(int mode, int level, boolean isOnline){
        if(remoteDataManager == null){
            Log.e(TAG, "RemoteDataManager  not found. Please check your implementations.");
            // "".getBytes() yields a zero-length array, so the callback never receives null data
            // on this path.
            onGetRankData(false, -1, "".getBytes());
            return;
        }
        remoteDataManager.getRankData(mode, level, isOnline);
    }

    public static void postUserData(String vipLevel, String attr, String value, String cover, String createTime, TreeMap<String, String> params){
        if(remoteDataManager == null){
            Log.e(TAG, "RemoteDataManager  not found. Please check your implementations.");
            onPostUserData(false, -1);
            return;
        }
        remoteDataManager.postUserData(vipLevel, attr, value, cover, createTime, params);
    }

    public static void getEventStatus(){
        if(remoteDataManager == null){
            Log.e(TAG, "RemoteDataManager not found. Please check your implementations.");
            onGetEventStatus(false, -1, "".getBytes());
            return;
        }
        remoteDataManager.getEventStatus();
    }

    public static void deleteUserData(String uid){
        if(remoteDataManager == null){
            Log.e(TAG, "RemoteDataManager  not found. Please check your implementations.");
            onDeleteUserData(false, -1);
            return;
        }
        remoteDataManager.deleteUserData(uid);
    }


    /**
     * Public, so code outside this class can report results here as well. Each of these five
     * methods forwards straight to CallbackManager with no null check of its own.
     */
    public static void onGetRankData(boolean isSuccess, int errorCode, byte[] data) {
        CallbackManager.onGetRankData(isSuccess, errorCode, data);
    }

    public static void onGetEventStatus(boolean isSuccess, int errorCode, byte[] data) {
        CallbackManager.onGetEventStatus(isSuccess, errorCode, data);
    }

    public static void onGetUserData(boolean isSuccess, int errorCode) {
        CallbackManager.onGetUserData(isSuccess, errorCode);
    }

    public static void onPostUserData(boolean isSuccess, int errorCode) {
        CallbackManager.onPostUserData(isSuccess, errorCode);
    }

    /**
     * Also reached from the deleteUserData fallback, with the values (false, -1).
     */
    public static void onDeleteUserData(boolean isSuccess, int errorCode) {
        CallbackManager.onDeleteUserData(isSuccess, errorCode);
    }

}
