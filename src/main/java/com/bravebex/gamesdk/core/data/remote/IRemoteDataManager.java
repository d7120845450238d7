/*
 * Contract for the remote data backend that RemoteDataSdk wraps. The typed config reads return
 * values directly, while the void requests return nothing, so their results can only come back by
 * another route, such as RemoteDataSdk's public on... methods.
 */
package com.bravebex.gamesdk.core.data.remote;

import android.app.Activity;

import java.util.TreeMap;

public interface IRemoteDataManager {

    void init(Activity activity, String appKey, String channelId);

    int getIntValue(String key);

    long getLongValue(String key);

    double getDoubleValue(String key);

    boolean getBooleanValue(String key);

    String getStringValue(String key);

    /**
     * 获取对应的userid信息
     */
    String getOpenId(int type);
    /**
     * 获取对应的属性信息
     */
    String getProperty(String propertyName);

    void getUserDataByOpenId(int type, String openId);

    void getUserDataByUid(String uid);

    void getRankData(int mode, int level, boolean isOnline);

    /**
     * params is a TreeMap, so its entries iterate in sorted key order.
     */
    void postUserData(String vipLevel, String attr, String value, String cover, String createTime, TreeMap<String, String> params);

    void getEventStatus();

    void deleteUserData(String uid);
}
