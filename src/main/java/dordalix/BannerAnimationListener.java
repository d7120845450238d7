/*
 * Chains animations on a NativeBannerView: when the watched animation ends, the stored one starts
 * on the view's animatedView. If the listener is attached to the stored animation itself, each end
 * restarts it, giving an endless loop.
 */
package dordalix;

import android.view.animation.Animation;

import com.bravebex.gamesdk.admanager.admobwaterfalladapter.NativeBannerView;

/**
 * 横幅Banner的动画监听器
 */
public final class BannerAnimationListener implements Animation.AnimationListener {
    public final Animation animation;
    public final NativeBannerView bannerView;

    public BannerAnimationListener(NativeBannerView bannerView, Animation animation) {
        this.bannerView = bannerView;
        this.animation = animation;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        bannerView.animatedView.startAnimation(this.animation);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
