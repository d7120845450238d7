// Stand-in for the game engine's adapter: the engine is not part of this module (see README).
package standin;

import android.app.Activity;
import android.util.Log;

import com.bravebex.gamesdk.core.base.IGameEngineAdapter;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Keeps and logs each event it gets, written as name(arg, ...). Found by GameEngineAdapterFactory
 * through META-INF/services.
 */
public class GameEngineStandIn implements IGameEngineAdapter {
    public static final List<String> events = Collections.synchronizedList(new ArrayList<>());

    private static void record(String name, Object... args) {
        StringBuilder event = new StringBuilder(name).append('(');
        for (int i = 0; i < args.length; i++) {
            Object arg = args[i] instanceof byte[] ? new String((byte[]) args[i], StandardCharsets.UTF_8) : args[i];
            event.append(i == 0 ? "" : ", ").append(arg);
        }
        String line = event.append(')').toString();
        events.add(line);
        Log.i("GameEngine", line);
    }

    @Override
    public void setCocos2dxActivity(Activity activity) {
        record("setCocos2dxActivity", activity.getClass().getSimpleName());
    }

    @Override
    public void onRemoteConfigLoaded(boolean result) {
        record("onRemoteConfigLoaded", result);
    }

    @Override
    public void onAdInitialized() {
        record("onAdInitialized");
    }

    @Override
    public void onPaidEvent(double valueMicros, String currencyCode, String network, String adUnitId) {
        record("onPaidEvent", valueMicros, currencyCode, network, adUnitId);
    }

    @Override
    public void onRewardAdLoaded() {
        record("onRewardAdLoaded");
    }

    @Override
    public void onRewardAdLoadFailed(int errorCode) {
        record("onRewardAdLoadFailed", errorCode);
    }

    @Override
    public void onRewardAdClicked(String extra) {
        record("onRewardAdClicked", extra);
    }

    @Override
    public void onRewardAdImpression(String extra) {
        record("onRewardAdImpression", extra);
    }

    @Override
    public void onRewardAdViewed() {
        record("onRewardAdViewed");
    }

    @Override
    public void onRewardAdCanceled() {
        record("onRewardAdCanceled");
    }

    @Override
    public void onFullAdLoaded() {
        record("onFullAdLoaded");
    }

    @Override
    public void onFullAdLoadFailed(int errorCode) {
        record("onFullAdLoadFailed", errorCode);
    }

    @Override
    public void onFullAdClosed(int errorCode) {
        record("onFullAdClosed", errorCode);
    }

    @Override
    public void onFullAdClicked(String extra) {
        record("onFullAdClicked", extra);
    }

    @Override
    public void onFullAdImpression(String extra) {
        record("onFullAdImpression", extra);
    }

    @Override
    public void onOpenAdLoaded() {
        record("onOpenAdLoaded");
    }

    @Override
    public void onOpenAdLoadFailed(int errorCode) {
        record("onOpenAdLoadFailed", errorCode);
    }

    @Override
    public void onOpenAdClosed() {
        record("onOpenAdClosed");
    }

    @Override
    public void onBannerAdLoaded() {
        record("onBannerAdLoaded");
    }

    @Override
    public void onBannerAdLoadFailed(int errorCode) {
        record("onBannerAdLoadFailed", errorCode);
    }

    @Override
    public void onBannerAdClicked(String extra) {
        record("onBannerAdClicked", extra);
    }

    @Override
    public void onBannerAdImpression(String extra) {
        record("onBannerAdImpression", extra);
    }

    @Override
    public void onBannerAdShown() {
        record("onBannerAdShown");
    }

    @Override
    public void onQueryProductDetailsSuccess() {
        record("onQueryProductDetailsSuccess");
    }

    @Override
    public void onQueryProductDetailsFailed(int result) {
        record("onQueryProductDetailsFailed", result);
    }

    @Override
    public void onGetAssetPathSuccess(String packName, String assetPath) {
        record("onGetAssetPathSuccess", packName, assetPath);
    }

    @Override
    public void onGetAssetPathFailed(String packName) {
        record("onGetAssetPathFailed", packName);
    }

    @Override
    public void onAssetStatusUpdated(String packName, int status, int errorCode, long bytesDownloaded, long totalBytes, int transferProgressPercentage) {
        record("onAssetStatusUpdated", packName, status, errorCode, bytesDownloaded, totalBytes, transferProgressPercentage);
    }

    @Override
    public void onGetAssetStatusFailed(String packName) {
        record("onGetAssetStatusFailed", packName);
    }

    @Override
    public void onHandlePurchaseSuccess(String orderId, String productId) {
        record("onHandlePurchaseSuccess", orderId, productId);
    }

    @Override
    public void onHandlePurchaseFailed(String productId, int result) {
        record("onHandlePurchaseFailed", productId, result);
    }

    @Override
    public void onHandleConsumePurchaseSuccess(String productId) {
        record("onHandleConsumePurchaseSuccess", productId);
    }

    @Override
    public void onHandleConsumePurchaseFailed(String productId, int result) {
        record("onHandleConsumePurchaseFailed", productId, result);
    }

    @Override
    public void onHandleRestoreSuccess(String orderId, String productId) {
        record("onHandleRestoreSuccess", orderId, productId);
    }

    @Override
    public void onHandleRestoreFailed(String productId, int result) {
        record("onHandleRestoreFailed", productId, result);
    }

    @Override
    public void onGDPRShowed(boolean result, int errorCode) {
        record("onGDPRShowed", result, errorCode);
    }

    @Override
    public void onLogined(String loginType, int errorCode, int result) {
        record("onLogined", loginType, errorCode, result);
    }

    @Override
    public void onPostUserData(boolean isSuccess, int errorCode) {
        record("onPostUserData", isSuccess, errorCode);
    }

    @Override
    public void onGetRankData(boolean isSuccess, int errorCode, byte[] data) {
        record("onGetRankData", isSuccess, errorCode, data);
    }

    @Override
    public void onGetEventStatus(boolean isSuccess, int errorCode, byte[] data) {
        record("onGetEventStatus", isSuccess, errorCode, data);
    }

    @Override
    public void onGetUserData(boolean isSuccess, int errorCode) {
        record("onGetUserData", isSuccess, errorCode);
    }

    @Override
    public void onDeleteUserData(boolean isSuccess, int errorCode) {
        record("onDeleteUserData", isSuccess, errorCode);
    }
}
