// Stand-in for Google Mobile Ads, which is not served here (see README): called members only.
package com.google.android.gms.ads.nativead;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

/**
 * Shows a native ad: setNativeAd reports its impression, and a click on a registered asset view
 * is the ad's click.
 */
public class NativeAdView extends FrameLayout {
    private NativeAd nativeAd;

    public NativeAdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setHeadlineView(View view) {
        register(view);
    }

    public void setBodyView(View view) {
        register(view);
    }

    public void setCallToActionView(View view) {
        register(view);
    }

    public void setAdvertiserView(View view) {
        register(view);
    }

    public void setNativeAd(NativeAd nativeAd) {
        this.nativeAd = nativeAd;
        nativeAd.reportImpression();
    }

    private void register(View view) {
        view.setOnClickListener(clicked -> {
            if (nativeAd != null) {
                nativeAd.reportClick();
            }
        });
    }
}
