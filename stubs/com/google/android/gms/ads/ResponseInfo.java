// Stand-in for Google Mobile Ads, which is not served here (see README): called members only.
package com.google.android.gms.ads;

import java.util.UUID;

/**
 * Every answer of the stand-in comes from AdMob's own network.
 */
public final class ResponseInfo {
    private final String responseId = UUID.randomUUID().toString();
    private final AdapterResponseInfo loadedAdapterResponseInfo = new AdapterResponseInfo("AdMob Network");

    public String getResponseId() {
        return responseId;
    }

    public AdapterResponseInfo getLoadedAdapterResponseInfo() {
        return loadedAdapterResponseInfo;
    }
}
