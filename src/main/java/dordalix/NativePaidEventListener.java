/*
 * Reports revenue from a shown native ad to Firebase, the attribution SDK and the game SDK, then
 * tells the shared AdmobWaterfallAdManager about full-screen revenue. NativeAdLoadListener fills
 * adSourceName and adUnitId when it attaches this listener. The static
 * WaterfallNativeAd.rewardViewed flag decides whether Firebase records the event under the
 * rewarded or the interstitial placement.
 */
package dordalix;

import android.util.Log;

import androidx.annotation.NonNull;

import ads.banner.WaterfallNativeAd;

import com.google.android.gms.ads.AdValue;
import com.google.android.gms.ads.OnPaidEventListener;
import com.bravebex.gamesdk.admanager.admobwaterfalladapter.AdmobWaterfallAdManager;
import com.bravebex.gamesdk.core.ad.AdSdk;
import com.bravebex.gamesdk.core.attribution.AttrSdk;
import com.bravebex.gamesdk.core.firebase.FirebaseManager;

import java.util.Locale;

/**
 * Native广告收益监听器
 * 处理Native广告的收益事件，包括Firebase、归因SDK和Ad SDK的收益记录
 */
public final class NativePaidEventListener implements OnPaidEventListener {
    public String adUnitId;
    public String adSourceName;

    @Override
    public void onPaidEvent(@NonNull AdValue adValue) {
        // Widening the micros to double before dividing keeps fractions: 2500 micros gives 0.0025,
        // where long division would give 0.
        double valueInMicros = adValue.getValueMicros();
        double revenue = valueInMicros / 1000000;   // 计算揽获收益
        String currencyCode = adValue.getCurrencyCode();    // 获取货币码
        if (WaterfallNativeAd.showLog) {
            Log.d("AdSdk-WaterFall-Native", String.format(
                    Locale.getDefault(), 
                    "native onPaidEvent: %f %s", 
                    revenue, 
                    currencyCode
            ));
        }
        // A zero or negative amount is flagged with its own event but is still reported everywhere
        // below.
        if (revenue <= 0) {
            FirebaseManager.logNullParamEvent("adn_paid_0");
        }
        
        // 根据激励广告是否已经播放完成来判断是哪种广告类型
        if (WaterfallNativeAd.rewardViewed) {
            // Firebase记录广告收益事件
            FirebaseManager.logAdRevenue("admob", adSourceName, "native", 
                    "rewarded", adUnitId, revenue, currencyCode, "native");
        } else {
            // Firebase记录广告收益事件
            FirebaseManager.logAdRevenue("admob", adSourceName, "native", 
                    "interstitial", adUnitId, revenue, currencyCode, "native");
        }
        
        // 向归因SDK发送ad impression event
        AttrSdk.trackAdRevenue(adSourceName, "admob", "native", adUnitId, revenue, currencyCode);
        
        // 发送gamesdk ad impression event
        AdSdk.onPaidEvent(revenue, currencyCode, "native", adSourceName);
        
        // Called after every paid event, including zero amounts.
        AdmobWaterfallAdManager.getInstance().onFullScreenAdPaid();
    }
}
