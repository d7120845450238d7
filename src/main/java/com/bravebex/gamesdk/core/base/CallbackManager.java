/*
 * Routes SDK events to a single engine adapter held in a static field. One of the init overloads
 * fetches the adapter from GameEngineAdapterFactory, and every later static on... method forwards
 * its arguments unchanged to the adapter method of the same name. Ad, billing, asset-pack,
 * consent, login and remote-data events all pass through here, so the engine side receives them
 * through one interface. No method checks the field for null, so init has to run before any event
 * arrives; a call made before that throws NullPointerException. The class keeps no other state and
 * switches no threads, so each callback runs on whatever thread invoked it.
 */
package com.bravebex.gamesdk.core.base;

import android.app.Activity;

public class CallbackManager {

    /**
     * Shared by all the forwarding methods. It is public and non-final, so any code can replace
     * it, and whichever init ran last decides where events go.
     */
    public static IGameEngineAdapter gameEngineAdapter;

    /**
     * Use this overload when the adapter also needs the host activity. It replaces any adapter set
     * earlier, then passes the activity to the new one through setCocos2dxActivity.
     */
    public static void init(Activity activity){
        gameEngineAdapter = GameEngineAdapterFactory.getGameEngineAdapter();
        gameEngineAdapter.setCocos2dxActivity(activity);
    }

    /**
     * Fetches the adapter without handing it an activity, so the adapter gets none from here.
     * Calling this after the other overload swaps in whatever the factory returns at that moment.
     */
    public static void init(){
        gameEngineAdapter = GameEngineAdapterFactory.getGameEngineAdapter();
    }

    public static void onRemoteConfigLoaded(boolean result) {
        gameEngineAdapter.onRemoteConfigLoaded(result);
    }

    public static void onAdInitialized()     {
        gameEngineAdapter.onAdInitialized();
    }

    /**
     * All four values go through exactly as given; nothing is scaled or checked here.
     */
    public static void onPaidEvent(double valueMicros, String currencyCode, String network, String adUnitId) {
        gameEngineAdapter.onPaidEvent(valueMicros, currencyCode, network, adUnitId);
    }

    public static void onRewardAdLoaded() {
        gameEngineAdapter.onRewardAdLoaded();
    }

    public static void onRewardAdLoadFailed(int errorCode) {
        gameEngineAdapter.onRewardAdLoadFailed(errorCode);
    }

    public static void onRewardAdClicked(String extra) {
        gameEngineAdapter.onRewardAdClicked(extra);
    }

    public static void onRewardAdImpression(String extra) {
        gameEngineAdapter.onRewardAdImpression(extra);
    }

    public static void onRewardAdViewed() {
        gameEngineAdapter.onRewardAdViewed();
    }

    public static void onRewardAdCanceled() {
        gameEngineAdapter.onRewardAdCanceled();
    }

    public static void onFullAdLoaded() {
        gameEngineAdapter.onFullAdLoaded();
    }

    public static void onFullAdLoadFailed(int errorCode) {
        gameEngineAdapter.onFullAdLoadFailed(errorCode);
    }

    /**
     * Unlike the other close callbacks, this one carries an error code, which is passed through
     * untouched.
     */
    public static void onFullAdClosed(int errorCode) {
        gameEngineAdapter.onFullAdClosed(errorCode);
    }

    public static void onFullAdClicked(String extra) {
        gameEngineAdapter.onFullAdClicked(extra);
    }

    public static void onFullAdImpression(String extra) {
        gameEngineAdapter.onFullAdImpression(extra);
    }

    public static void onOpenAdLoaded() {
        gameEngineAdapter.onOpenAdLoaded();
    }

    public static void onOpenAdLoadFailed(int errorCode) {
        gameEngineAdapter.onOpenAdLoadFailed(errorCode);
    }

    public static void onOpenAdClosed() {
        gameEngineAdapter.onOpenAdClosed();
    }

    public static void onBannerAdLoaded() {
        gameEngineAdapter.onBannerAdLoaded();
    }

    public static void onBannerAdLoadFailed(int errorCode) {
        gameEngineAdapter.onBannerAdLoadFailed(errorCode);
    }

    public static void onBannerAdClicked(String extra) {
        gameEngineAdapter.onBannerAdClicked(extra);
    }

    public static void onBannerAdImpression(String extra) {
        gameEngineAdapter.onBannerAdImpression(extra);
    }

    public static void onBannerAdShown() {
        gameEngineAdapter.onBannerAdShown();
    }

    public static void onQueryProductDetailsSuccess() {
        gameEngineAdapter.onQueryProductDetailsSuccess();
    }

    public static void onQueryProductDetailsFailed(int result) {
        gameEngineAdapter.onQueryProductDetailsFailed(result);
    }

    public static void onGetAssetPathSuccess(String packName, String assetPath) {
        gameEngineAdapter.onGetAssetPathSuccess(packName, assetPath);
    }

    public static void onGetAssetPathFailed(String packName) {
        gameEngineAdapter.onGetAssetPathFailed(packName);
    }

    /**
     * The progress fields are forwarded raw. Nothing is recomputed from bytesDownloaded and
     * totalBytes here, so the adapter receives transferProgressPercentage exactly as the caller
     * computed it.
     */
    public static void onAssetStatusUpdated(String packName, int status, int errorCode, long bytesDownloaded, long totalBytes, int transferProgressPercentage) {
        gameEngineAdapter.onAssetStatusUpdated(packName, status, errorCode, bytesDownloaded, totalBytes, transferProgressPercentage);
    }

    public static void onGetAssetStatusFailed(String packName){
        gameEngineAdapter.onGetAssetStatusFailed(packName);
    }

    public static void onHandlePurchaseSuccess(String orderId, String productId){
        gameEngineAdapter.onHandlePurchaseSuccess(orderId, productId);
    }

    public static void onHandlePurchaseFailed(String productId, int result){
        gameEngineAdapter.onHandlePurchaseFailed(productId, result);
    }

    public static void onHandleConsumePurchaseSuccess(String productId){
        gameEngineAdapter.onHandleConsumePurchaseSuccess(productId);
    }

    public static void onHandleConsumePurchaseFailed(String productId, int result){
        gameEngineAdapter.onHandleConsumePurchaseFailed(productId, result);
    }

    public static void onHandleRestoreSuccess(String orderId, String productId){
        gameEngineAdapter.onHandleRestoreSuccess(orderId, productId);
    }

    public static void onHandleRestoreFailed(String productId, int result){
        gameEngineAdapter.onHandleRestoreFailed(productId, result);
    }

    public static void onGDPRShowed(boolean result, int errorCode) {
        gameEngineAdapter.onGDPRShowed(result, errorCode);
    }

    /**
     * The parameter is named LoginType here but is passed as the adapter's loginType argument.
     */
    public static void onLogined(String LoginType, int errorCode, int result) {
        gameEngineAdapter.onLogined(LoginType, errorCode, result);
    }

    public static void onPostUserData(boolean isSuccess, int errorCode) {
        gameEngineAdapter.onPostUserData(isSuccess, errorCode);
    }

    /**
     * The byte array reference goes through as is. RemoteDataSdk passes an empty array on its
     * fallback path, so the adapter can see a zero-length payload together with errorCode -1.
     */
    public static void onGetRankData(boolean isSuccess, int errorCode, byte[] data) {
        gameEngineAdapter.onGetRankData(isSuccess, errorCode, data);
    }

    public static void onGetEventStatus(boolean isSuccess, int errorCode, byte[] data) {
        gameEngineAdapter.onGetEventStatus(isSuccess, errorCode, data);
    }

    public static void onGetUserData(boolean isSuccess, int errorCode) {
        gameEngineAdapter.onGetUserData(isSuccess, errorCode);
    }

    public static void onDeleteUserData(boolean isSuccess, int errorCode) {
        gameEngineAdapter.onDeleteUserData(isSuccess, errorCode);
    }


}
