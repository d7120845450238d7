/*
 * Reports revenue from a shown rewarded ad to Firebase, the attribution SDK and the game SDK, then
 * tells the shared AdmobWaterfallAdManager that a full-screen ad earned revenue. Source name and
 * unit id come from RewardedLoadListener, which fills them from the loaded ad.
 */
package dordalix;

import android.util.Log;

import androidx.annotation.NonNull;

import com.google.android.gms.ads.AdValue;
import com.google.android.gms.ads.OnPaidEventListener;
import com.bravebex.gamesdk.admanager.admobwaterfalladapter.AdmobWaterfallAdManager;
import com.bravebex.gamesdk.core.ad.AdSdk;
import com.bravebex.gamesdk.core.attribution.AttrSdk;
import com.bravebex.gamesdk.core.firebase.FirebaseManager;

import java.util.Locale;

/**
 * Rewarded广告收益监听器
 * 处理Rewarded广告的收益事件，包括Firebase、归因SDK和Ad SDK的收益记录
 */
public final class RewardedPaidEventListener implements OnPaidEventListener {
    public String adUnitId;
    public String adSourceName;

    @Override
    public void onPaidEvent(@NonNull AdValue adValue) {
        double valueInMicros = adValue.getValueMicros();
        // The micros are widened to double first, so 2500 micros becomes 0.0025 rather than 0
        // under long division.
        double revenue = valueInMicros / 1000000;   // 计算揽获收益
        String currencyCode = adValue.getCurrencyCode();    // 获取货币码
        if (RewardedAdController.showLog) {
            Log.d("AdSdk-WaterFall-Reward", String.format(
                    Locale.getDefault(),
                    "rewarded onPaidEvent: %f %s",
                    revenue,
                    currencyCode
            ));
            Log.d("AdSdk-WaterFall-Reward", "recordAdRevenueEvents: The adSource is " + adSourceName);
        }
        // Zero or negative amounts get a flag event but are still passed to every reporter below.
        if (revenue <= 0) {
            FirebaseManager.logNullParamEvent("adr_paid_0");
        }
        
        // Firebase记录广告收益事件
        FirebaseManager.logAdRevenue("admob", adSourceName, "rewarded", 
                adUnitId, revenue, currencyCode, "rewarded");
        // 向归因SDK发送ad impression event
        AttrSdk.trackAdRevenue(adSourceName, "admob", "rewarded", adUnitId, revenue, currencyCode);

        // 发送gamesdk ad impression event
        AdSdk.onPaidEvent(revenue, currencyCode, "rewarded", adSourceName);
        
        // Runs on each paid event, after all reporting.
        AdmobWaterfallAdManager.getInstance().onFullScreenAdPaid();
    }
}
