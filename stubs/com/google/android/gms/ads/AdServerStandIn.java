// Stand-in for Google Mobile Ads, which is not served here (see README): called members only.
package com.google.android.gms.ads;

import android.os.Handler;
import android.os.Looper;

import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.Consumer;

/**
 * The ad server behind every load and show of the stand-in. A load answers on the main looper: it
 * fails for an empty unit id or a unit that a test marked no-fill, and fills otherwise. A test sets
 * the value of the paid events and what the user does in a shown full-screen ad.
 */
public final class AdServerStandIn {
    public static final Set<String> noFillUnits = ConcurrentHashMap.newKeySet();
    public static volatile long paidValueMicros = 0;
    public static volatile String currencyCode = "USD";
    public static volatile boolean userClicks = false;
    public static volatile boolean userEarnsReward = true;

    public static void answer(String adUnitId, Runnable fill, Consumer<LoadAdError> fail) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (adUnitId == null || adUnitId.isEmpty()) {
                fail.accept(new LoadAdError(1, "Invalid request: the ad unit id is empty."));
            } else if (noFillUnits.contains(adUnitId)) {
                fail.accept(new LoadAdError(3, "No fill."));
            } else {
                fill.run();
            }
        });
    }

    public static AdValue paidValue() {
        return new AdValue(paidValueMicros, currencyCode);
    }
}
