/*
 * Turns each paid event of a banner-slot ad into an Analytics ad_impression, an attribution
 * revenue record and an SDK paid event, using the fields set by whoever creates it.
 */
package dordalix;

import android.util.Log;

import androidx.annotation.NonNull;

import ads.banner.WaterfallBannerAd;

import com.google.android.gms.ads.AdValue;
import com.google.android.gms.ads.OnPaidEventListener;
import com.bravebex.gamesdk.core.ad.AdSdk;
import com.bravebex.gamesdk.core.attribution.AttrSdk;
import com.bravebex.gamesdk.core.firebase.FirebaseManager;

import java.util.Locale;

/**
 * Revenue reporter for the banner slot. adType is "banner" for the AdView and "native" for a
 * native banner; the SDK event is a banner event either way.
 */
public final class BannerPaidEventListener implements OnPaidEventListener {
    public final WaterfallBannerAd bannerAdManager;
    public String adType;
    public String adSourceName;
    public String adUnitId;

    public BannerPaidEventListener(WaterfallBannerAd bannerAdManager) {
        this.bannerAdManager = bannerAdManager;
    }

    @Override
    public void onPaidEvent(@NonNull AdValue adValue) {
        // Micros to currency units, e.g. 12500 micros gives 0.0125.
        double revenue = adValue.getValueMicros() / 1000000.0;
        String currencyCode = adValue.getCurrencyCode();
        if (WaterfallBannerAd.showLog) {
            Log.d("AdSdk-WaterFall-Banner", String.format(Locale.getDefault(),
                    "%s onPaidEvent: %f %s", adType, revenue, currencyCode));
        }
        // A zero or negative value is flagged with an extra event but is still reported below.
        if (revenue <= 0) {
            FirebaseManager.logNullParamEvent("adb_paid_0");
        }

        // The placement is fixed to "banner", while adType fills both the format and the ad_type
        // parameter.
        FirebaseManager.logAdRevenue("admob", adSourceName, adType, "banner", adUnitId,
                revenue, currencyCode, adType);
        AttrSdk.trackAdRevenue(adSourceName, "admob", adType, adUnitId, revenue, currencyCode);
        // The slot name goes in as network and the source name as the ad unit.
        AdSdk.onPaidEvent(revenue, currencyCode, "banner", adSourceName);
    }
}
