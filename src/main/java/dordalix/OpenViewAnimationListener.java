package dordalix;

import android.view.animation.Animation;

import com.bravebex.gamesdk.admanager.admobwaterfalladapter.NativeOpenView;

/**
 * 开屏Native广告的动画监听器
 */
public final class OpenViewAnimationListener implements Animation.AnimationListener {
    public final Animation animation;
    public final NativeOpenView openView;

    public OpenViewAnimationListener(NativeOpenView openView, Animation animation) {
        this.openView = openView;
        this.animation = animation;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // Starts the stored animation each time one ends. If it is the same animation, it loops
        // without end.
        openView.animatedView.startAnimation(this.animation);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
