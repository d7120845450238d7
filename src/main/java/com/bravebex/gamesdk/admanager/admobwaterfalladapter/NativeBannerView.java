/*
 * Binds a native ad into the banner layout. The headline, body and call to action come from the
 * shared full-view binder, the advertiser is filled here, and then the call to action pulses.
 */
package com.bravebex.gamesdk.admanager.admobwaterfalladapter;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdView;

import ads.banner.IdRes;
import dordalix.BannerAnimationListener;

/**
 * The native ad view of the native banner layout, which also shows the advertiser.
 */
public class NativeBannerView extends NativeAdView {
    public View animatedView;

    public NativeBannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setNativeAd(NativeAd nativeAd) {
        animatedView = NativeFullView.bindAssets(this, nativeAd);
        // The layout must contain this view, or setText throws NullPointerException.
        TextView advertiser = findViewById(IdRes.advertiserId);
        advertiser.setText(nativeAd.getAdvertiser());
        setAdvertiserView(advertiser);
        NativeFullView.keepPulsing(animatedView, next -> new BannerAnimationListener(this, next));
        // Runs last, after every asset view, the advertiser included, is registered.
        super.setNativeAd(nativeAd);
    }
}
