// Stand-in for the attribution SDK, whose provider the project does not name (see README).
package com.bravebex.gamesdk.core.attribution;

import android.util.Log;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Keeps and logs each ad revenue it is given.
 */
public class AttrSdk {
    public static final List<String> trackedAdRevenues = Collections.synchronizedList(new ArrayList<>());

    public static void trackAdRevenue(String adSource, String adNetwork, String adFormat, String adUnitId,
                                      double revenue, String currencyCode) {
        String call = String.format("trackAdRevenue(%s, %s, %s, %s, %s, %s)",
                adSource, adNetwork, adFormat, adUnitId, revenue, currencyCode);
        trackedAdRevenues.add(call);
        Log.i("AttrSdk", call);
    }
}
