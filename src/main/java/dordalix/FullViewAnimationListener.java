/*
 * Chains animations on a NativeFullView: when the watched animation ends, the stored one starts on
 * the view's animatedView. If the listener is attached to the stored animation itself, each end
 * restarts it, giving an endless loop.
 */
package dordalix;

import android.view.animation.Animation;

import com.bravebex.gamesdk.admanager.admobwaterfalladapter.NativeFullView;

/**
 * 全屏Native广告的动画监听器
 */
public final class FullViewAnimationListener implements Animation.AnimationListener {
    public final Animation animation;
    public final NativeFullView fullView;

    public FullViewAnimationListener(NativeFullView fullView, Animation animation) {
        this.fullView = fullView;
        this.animation = animation;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        fullView.animatedView.startAnimation(this.animation);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
