/*
 * Defines the engine-side receiver for every event that CallbackManager forwards, with one method
 * per event and matching parameters. It also declares setCocos2dxActivity, which CallbackManager's
 * activity-taking init calls right after obtaining the implementation. Implementations are called
 * on the thread that raised the event, because the dispatcher adds no thread switching.
 */
package com.bravebex.gamesdk.core.base;

import android.app.Activity;

public interface IGameEngineAdapter {

    void setCocos2dxActivity(Activity activity);

    void onRemoteConfigLoaded(boolean result);

    void onAdInitialized();

    void onPaidEvent(double valueMicros, String currencyCode, String network, String adUnitId);

    void onRewardAdLoaded();

    void onRewardAdLoadFailed(int errorCode);

    void onRewardAdClicked(String extra);

    void onRewardAdImpression(String extra);

    void onRewardAdViewed();

    void onRewardAdCanceled();

    void onFullAdLoaded();

    void onFullAdLoadFailed(int errorCode);

    void onFullAdClosed(int errorCode);

    void onFullAdClicked(String extra);

    void onFullAdImpression(String extra);

    void onOpenAdLoaded();

    void onOpenAdLoadFailed(int errorCode);

    void onOpenAdClosed();

    void onBannerAdLoaded();

    void onBannerAdLoadFailed(int errorCode);

    void onBannerAdClicked(String extra);

    void onBannerAdImpression(String extra);

    void onBannerAdShown();

    void onQueryProductDetailsSuccess();

    void onQueryProductDetailsFailed(int result);

    void onGetAssetPathSuccess(String packName, String assetPath);

    void onGetAssetPathFailed(String packName);

    /**
     * Receives the six progress values exactly as CallbackManager got them; no shown code derives
     * one of them from another.
     */
    void onAssetStatusUpdated(String packName, int status, int errorCode, long bytesDownloaded, long totalBytes, int transferProgressPercentage);

    void onGetAssetStatusFailed(String packName);

    void onHandlePurchaseSuccess(String orderId, String productId);

    void onHandlePurchaseFailed(String productId, int result);

    void onHandleConsumePurchaseSuccess(String productId);

    void onHandleConsumePurchaseFailed(String productId, int result);

    void onHandleRestoreSuccess(String orderId, String productId);

    void onHandleRestoreFailed(String productId, int result);

    void onGDPRShowed(boolean result, int errorCode);

    void onLogined(String loginType, int errorCode, int result);

    void onPostUserData(boolean isSuccess, int errorCode);

    /**
     * data can be a zero-length array with isSuccess false and errorCode -1 when RemoteDataSdk has
     * no manager; the same holds for onGetEventStatus.
     */
    void onGetRankData(boolean isSuccess, int errorCode, byte[] data);

    void onGetEventStatus(boolean isSuccess, int errorCode, byte[] data);

    void onGetUserData(boolean isSuccess, int errorCode);

    void onDeleteUserData(boolean isSuccess, int errorCode);

}
