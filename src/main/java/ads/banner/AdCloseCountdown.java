/*
 * Runs a five-second countdown for a native ad's close control, updating a text label every second
 * and, when it ends, hiding the label and showing the close button inside the skip view.
 */
package ads.banner;

import android.os.CountDownTimer;
import android.view.View;
import android.widget.TextView;

public final class AdCloseCountdown extends CountDownTimer {

    public final WaterfallNativeAd owner;
    public final TextView countdownText;
    public final View skipView;

    public AdCloseCountdown(WaterfallNativeAd owner,
                     TextView countdownText,
                     View skipView) {
        super(5000, 1000);
        this.owner = owner;
        this.countdownText = countdownText;
        this.skipView = skipView;
    }

    @Override
    public final void onTick(long ms) {
        // Shows whole seconds left by integer division, so 4300 ms displays as 4s.
        countdownText.setText(ms / 1000L + "s");
    }

    @Override
    public final void onFinish() {
        countdownText.setVisibility(View.GONE);
        skipView.findViewById(IdRes.closeButtonId).setVisibility(View.VISIBLE);
    }
}
