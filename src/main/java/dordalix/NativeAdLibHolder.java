/*
 * Holds one WaterfallNativeAd instance, created when the class first loads.
 */
package dordalix;

import ads.banner.WaterfallNativeAd;

public abstract class NativeAdLibHolder {
    public static final WaterfallNativeAd instance = new WaterfallNativeAd();

}
