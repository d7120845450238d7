/*
 * Reports revenue from a shown open ad to Firebase, the attribution SDK and the game SDK, using
 * the source name and unit id set on it beforehand. Unlike the native and rewarded revenue
 * listeners, it does not notify AdmobWaterfallAdManager.
 */
package dordalix;

import android.util.Log;

import androidx.annotation.NonNull;

import ads.banner.WaterfallOpenAd;

import com.google.android.gms.ads.AdValue;
import com.google.android.gms.ads.OnPaidEventListener;
import com.bravebex.gamesdk.core.ad.AdSdk;
import com.bravebex.gamesdk.core.attribution.AttrSdk;
import com.bravebex.gamesdk.core.firebase.FirebaseManager;

import java.util.Locale;

public final class OpenPaidEventListener implements OnPaidEventListener {
    public String adSourceName;
    public String adUnitId;

    @Override
    public void onPaidEvent(@NonNull AdValue adValue) {
        double valueInMicros = adValue.getValueMicros();
        // Micros are held as a double so the division keeps fractions, e.g. 1500000 micros gives
        // 1.5.
        double revenue = valueInMicros / 1000000;   // 计算揽获收益
        String currencyCode = adValue.getCurrencyCode();    // 获取货币码
        if (WaterfallOpenAd.showLog) {
            Log.d("AdSdk-WaterFall-Open", String.format(
                    Locale.getDefault(),
                    "open onPaidEvent: %f %s",
                    revenue,
                    currencyCode
            ));
        }
        // Non-positive amounts are flagged with an event and then still reported.
        if (revenue <= 0) {
            FirebaseManager.logNullParamEvent("ado_paid_0");
        }

        // Firebase记录广告收益事件
        FirebaseManager.logAdRevenue("admob", adSourceName, "native",
                "open", adUnitId,
                revenue, currencyCode, "native");
        // 向归因SDK发送ad impression event
        AttrSdk.trackAdRevenue(adSourceName, "admob", "native", adUnitId, revenue, currencyCode);

        // 发送gamesdk ad impression event
        AdSdk.onPaidEvent(revenue, currencyCode, "open", adSourceName);
    }
}
