package com.bravebex.gamesdk.admanager.admobwaterfalladapter;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;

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
        Animation grow = NativeFullView.pulse(1.0f, 1.1f);
        Animation shrink = NativeFullView.pulse(1.1f, 1.0f);
        grow.setAnimationListener(new OpenViewAnimationListener(this, shrink));
        shrink.setAnimationListener(new OpenViewAnimationListener(this, grow));
        animatedView.startAnimation(grow);
        super.setNativeAd(nativeAd);
    }
}
