/*
 * Binds a native ad into the open ad layout with the shared full-view binder. It then pulses the
 * call to action with listeners built for this view, and after that passes the ad to the base
 * view.
 */
package com.bravebex.gamesdk.admanager.admobwaterfalladapter;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdView;

import dordalix.OpenViewAnimationListener;

/**
 * The native ad view of the open ad layout.
 */
public class NativeOpenView extends NativeAdView {
    public View animatedView;

    public NativeOpenView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setNativeAd(NativeAd nativeAd) {
        animatedView = NativeFullView.bindAssets(this, nativeAd);
        NativeFullView.keepPulsing(animatedView, next -> new OpenViewAnimationListener(this, next));
        super.setNativeAd(nativeAd);
    }
}
