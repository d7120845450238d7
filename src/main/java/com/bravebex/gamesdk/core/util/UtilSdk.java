/*
 * Device memory lookup backed by the app context that BaseSdk stores.
 */
package com.bravebex.gamesdk.core.util;

import android.app.ActivityManager;
import android.content.Context;

import com.bravebex.gamesdk.core.base.BaseSdk;

public class UtilSdk {

    /**
     * The device's total memory in MB, or 0 before BaseSdk.init.
     */
    public static int getTotalMemory() {
        if (BaseSdk.context == null) {
            return 0;
        }
        ActivityManager activityManager = (ActivityManager) BaseSdk.context.getSystemService(Context.ACTIVITY_SERVICE);
        ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
        activityManager.getMemoryInfo(memoryInfo);
        // Bytes to MB by integer division, e.g. a totalMem of 4294967296 gives 4096; fractions of
        // a MB are dropped.
        return (int) (memoryInfo.totalMem / (1024 * 1024));
    }
}
