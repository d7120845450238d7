package dordalix;

import com.google.android.gms.ads.nativead.NativeAd;

/**
 * A loaded native banner waiting to be shown, with the unit it came from.
 */
public final class NativeBannerWrapper {
    public NativeAd nativeAd;
    public final String adUnitName;

    public NativeBannerWrapper(NativeAd nativeAd, String adUnitName) {
        this.nativeAd = nativeAd;
        this.adUnitName = adUnitName;
    }
}
