/*
 * Holds layout ints passed to inflate: nativeAdLayout by WaterfallNativeAd, nativeOpenLayout by
 * WaterfallOpenAd.
 */
package ads.banner;

public abstract class LayoutRes {
    public static int nativeAdLayout = 2131427379;
    public static int nativeFullLayout = 2131427497;
    public static int nativeOpenLayout = 2131427498;
}
