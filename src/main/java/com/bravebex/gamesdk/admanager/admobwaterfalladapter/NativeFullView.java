package com.bravebex.gamesdk.admanager.admobwaterfalladapter;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.TextView;

import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdView;

import java.util.function.Function;

import ads.banner.IdRes;
import dordalix.FullViewAnimationListener;

/**
 * The native ad view of the full-screen native layout. Its call to action keeps pulsing.
 */
public class NativeFullView extends NativeAdView {
    public View animatedView;

    public NativeFullView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setNativeAd(NativeAd nativeAd) {
        animatedView = bindAssets(this, nativeAd);
        keepPulsing(animatedView, next -> new FullViewAnimationListener(this, next));
        super.setNativeAd(nativeAd);
    }

    /**
     * Shows the ad's headline, body and call to action in the layout's views and registers them
     * with the ad view. Returns the call to action.
     */
    static View bindAssets(NativeAdView adView, NativeAd nativeAd) {
        TextView headline = adView.findViewById(IdRes.headlineId);
        headline.setText(nativeAd.getHeadline());
        adView.setHeadlineView(headline);
        TextView body = adView.findViewById(IdRes.bodyId);
        body.setText(nativeAd.getBody());
        adView.setBodyView(body);
        TextView callToAction = adView.findViewById(IdRes.callToActionId);
        callToAction.setText(nativeAd.getCallToAction());
        adView.setCallToActionView(callToAction);
        return callToAction;
    }

    /**
     * Grows and shrinks the view by turns: each animation's listener starts the other one.
     */
    static void keepPulsing(View view, Function<Animation, Animation.AnimationListener> listenerStarting) {
        Animation grow = new ScaleAnimation(1.0f, 1.1f, 1.0f, 1.1f,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        Animation shrink = new ScaleAnimation(1.1f, 1.0f, 1.1f, 1.0f,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        grow.setDuration(600);
        shrink.setDuration(600);
        grow.setAnimationListener(listenerStarting.apply(shrink));
        shrink.setAnimationListener(listenerStarting.apply(grow));
        view.startAnimation(grow);
    }
}
