/*
 * Handles a successful native ad request. It stops the per-request trace with status Success,
 * attaches a revenue listener, and adds the ad to controller.listener's full-screen queue with its
 * index and priority. Loading goes on one ad at a time until the round holds two loaded ads; at
 * that point the round trace is stopped if it is still running. No further ad is requested while
 * controller.paused is set.
 */
package dordalix;

import android.util.Log;

import ads.banner.WaterfallNativeAd;

import com.google.android.gms.ads.nativead.NativeAd;
import com.bravebex.gamesdk.core.firebase.FirebaseSdk;

import java.util.HashMap;

/**
 * Native广告加载成功监听器
 * 处理全屏Native广告加载成功后的逻辑
 */
public final class NativeAdLoadListener implements NativeAd.OnNativeAdLoadedListener {
    /**
     * The creator fills these fields before the request. round is the key for both the
     * loaded-count check and the next load.
     */
    public final WaterfallNativeAd controller;
    public String adUnitId;
    public int priority;
    public int adIndex;
    public int round;

    public NativeAdLoadListener(WaterfallNativeAd controller) {
        this.controller = controller;
    }

    @Override
    public void onNativeAdLoaded(final NativeAd nativeAd) {
        if (WaterfallNativeAd.showLog) {
            Log.d("AdSdk-WaterFall-Native", "Native Ad load Success. The Ad Index is " + adIndex);
        }

        HashMap<String, String> eventParams = new HashMap<>();
        eventParams.put("loadStatus", "Success");
        FirebaseSdk.stopTrace("req_waterfall_fullad", eventParams);
        if (WaterfallNativeAd.showLog) {
            Log.d("AdSdk-WaterFall-Native", "Stopped Ad Load Trace with status: Success");
        }

        // 设置收益监听
        NativePaidEventListener paidEventListener = new NativePaidEventListener();
        // The revenue listener takes the serving adapter's source name from the response and the
        // unit id stored on this listener.
        paidEventListener.adSourceName = nativeAd.getResponseInfo().getLoadedAdapterResponseInfo().getAdSourceName();
        paidEventListener.adUnitId = adUnitId;
        nativeAd.setOnPaidEventListener(paidEventListener);
        
        // 添加到广告队列
        if (WaterfallNativeAd.showLog) {
            Log.d("AdSdk-WaterFall-Native", "Adding loaded Ad to queue. Index: " + adIndex);
        }
        
        // 创建并添加广告包装器
        LoadedAdWrapper adWrapper = new LoadedAdWrapper(nativeAd, adIndex, priority);
        // The ad joins the queue whatever the pause state; a pause only stops further requests.
        controller.listener.addFullAdWrapper(adWrapper);

        // 检查当前round是否已完成加载
        if (controller.listener.getLoadedCount(round) >= 2) {
            // The running check means a missing round trace is only logged, never stopped.
            if (FirebaseSdk.isTraceRunning("req_round_waterfall_fullad")) {
                HashMap<String, String> roundTraceParams = new HashMap<>();
                roundTraceParams.put("index", String.valueOf(adIndex));
                roundTraceParams.put("adType", "Native");
                roundTraceParams.put("loadStatus", "Success");
                FirebaseSdk.stopTrace("req_round_waterfall_fullad", roundTraceParams);
                if (WaterfallNativeAd.showLog) {
                    Log.d("AdSdk-WaterFall-Native", "Stopped Round Ad Load Trace with status: Success");
                }
            } else {
                if (WaterfallNativeAd.showLog) {
                    Log.d("AdSdk-WaterFall-Native", "Round Ad Load Trace is not running.");
                }
            }
        } else {
            // 暂停状态下不加载下一个
            if (controller.paused) {
                if (WaterfallNativeAd.showLog) {
                    Log.d("AdSdk-WaterFall-Native", "Stop Loading the next ad due to pause state.");
                }
                // While controller.paused is set, the chain of loads ends after this ad.
                return;
            }
            
            // 尝试加载下一个广告
            controller.listener.loadNextAdAsync(round);
        }
    }
}
