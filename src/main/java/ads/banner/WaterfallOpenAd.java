/*
 * Shows an already-loaded native ad as an app-open screen inside a host container. displayAd
 * inflates the layout, attaches a paid-event listener with the ad source name and the unit found
 * by index, fills the host app's own icon and name, and binds the ad to NativeOpenView. Tapping
 * the click target destroys the ad, removes the view, reports the open-ad close and asks the
 * helper about the next round. removeAdOnPause only detaches the view. openAdView tracks the view
 * currently in the container.
 */
package ads.banner;

import android.app.Activity;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.gms.ads.nativead.NativeAd;
import com.bravebex.gamesdk.admanager.admobwaterfalladapter.NativeOpenView;
import com.bravebex.gamesdk.core.ad.AdSdk;
import com.bravebex.gamesdk.core.base.BaseSdk;
import com.bravebex.gamesdk.core.firebase.FirebaseManager;

import dordalix.AdIdItem;
import dordalix.AdLogUtil;
import dordalix.LoadedAdWrapper;
import dordalix.OpenPaidEventListener;
import dordalix.WaterfallHelper;

public final class WaterfallOpenAd {
    public static final boolean showLog = BaseSdk.isNeedShowLog();

    public Activity activity = null;
    public FrameLayout container = null;
    /**
     * Set by inflateAdView and cleared by closeAd and removeAdOnPause; removeAdOnPause acts only
     * while it is non-null.
     */
    public View openAdView = null;

    /**
     * Supplies fullAdInfos for the ad-unit lookup and receives checkWhetherNeedtoLoadNextRound
     * after each close.
     */
    public WaterfallHelper listener;

    /**
     * destroy is called without a null check, so nativeAd must be non-null. Only the view removal
     * is guarded against a null container or view.
     */
    public void closeAd(NativeAd nativeAd, View nativeAdView) {
        if (showLog) Log.d("AdSdk-WaterFall-Open", "onClickCloseBtn: Native Ad Closed.");
        nativeAd.destroy();
        if (container != null && nativeAdView != null) {
            container.removeView(nativeAdView);
        }
        openAdView = null;
        AdSdk.onOpenAdClosed();
        listener.checkWhetherNeedtoLoadNextRound();
    }

    /**
     * Must run on the UI thread, as showOpenAd arranges. It assumes the ad carries response info
     * with a loaded adapter, since the source name is read through that chain.
     */
    public void displayAd(LoadedAdWrapper loadedAd) {
        if (showLog) AdLogUtil.logWithIndex(new StringBuilder("Attempting to show Native Ad with index: "), loadedAd.index, "AdSdk-WaterFall-Open");
        FirebaseManager.logAdEvent("ad_show_start", "Native");

        View adShowLayout = inflateAdView();
        NativeAd nativeAd = loadedAd.nativeAd;
        OpenPaidEventListener paidEventListener = new OpenPaidEventListener();
        paidEventListener.adSourceName = nativeAd.getResponseInfo().getLoadedAdapterResponseInfo().getAdSourceName();
        // A native ad does not tell its ad unit, so it is found by the index the ad was loaded at.
        for (AdIdItem adIdItem : listener.fullAdInfos) {
            // The loop has no break, so when several entries share the index the last one wins.
            // When none matches, adUnitId keeps its default.
            if (adIdItem.index == loadedAd.index) {
                paidEventListener.adUnitId = adIdItem.adId;
            }
        }
        nativeAd.setOnPaidEventListener(paidEventListener);

        populateAdView(nativeAd, adShowLayout);

        NativeOpenView nativeOpenView = adShowLayout.findViewById(IdRes.nativeViewId);
        nativeOpenView.setNativeAd(nativeAd);
    }

    /**
     * The outer check avoids posting when nothing is shown. The inner check runs again on the UI
     * thread because a close may clear the view in between. The ad is not destroyed, and neither
     * AdSdk nor the helper is told.
     */
    public void removeAdOnPause() {
        if (openAdView != null) {
            activity.runOnUiThread(() -> {
                if (container != null && openAdView != null) {
                    container.removeView(openAdView);
                    if (showLog) Log.d("AdSdk-WaterFall-Open", "OpenAd removed due to pause");
                }
                openAdView = null;

            });
        }
    }

    /**
     * Fills the host app's own icon and label, not assets from the ad. If the icon lookup fails,
     * the layout's own image stays, and if the label lookup fails the name falls back to "App
     * Name".
     */
    public void populateAdView(NativeAd ad, View adShowLayout) {

        View clickTarget = adShowLayout.findViewById(IdRes.clickTargetId);

        ImageView adAppIcon = adShowLayout.findViewById(IdRes.appIconId);
        PackageManager packageManager = activity.getPackageManager();
        Drawable applicationIcon = null;
        try {
            applicationIcon = packageManager.getApplicationIcon(activity.getPackageName());
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        if (applicationIcon != null) {
            adAppIcon.setImageDrawable(applicationIcon);
        }

        TextView appName = adShowLayout.findViewById(IdRes.appNameId);
        String appNameString = "App Name";
        try {
            ApplicationInfo applicationInfo = packageManager.getApplicationInfo(activity.getPackageName(), 0);
            appNameString = (String) packageManager.getApplicationLabel(applicationInfo);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        appName.setText(appNameString);

        // This is the only path to closeAd. Other taps on the layout are swallowed by the no-op
        // listener set in inflateAdView.
        clickTarget.setOnClickListener(view -> activity.runOnUiThread(() ->closeAd(ad, adShowLayout)));
    }

    /**
     * Returns at once when activity is null. Otherwise the display is posted to the UI thread.
     */
    public void showOpenAd(final LoadedAdWrapper openAd) {
        if (activity == null) {
            Log.e("AdSdk-WaterFall-Open", "showOpenAd: WaterfallOpenLib is not initialized.");
            return;
        }
        activity.runOnUiThread(() -> displayAd(openAd));
    }

    /**
     * Inflated with attachToRoot false, then added explicitly, and recorded in openAdView so a
     * pause can remove it.
     */
    public View inflateAdView() {
        View adShowLayout = activity.getLayoutInflater().inflate(LayoutRes.nativeOpenLayout, container, false);
        container.addView(adShowLayout);
        // Swallows taps so they do not reach the views underneath.
        adShowLayout.setOnClickListener(v -> {
        });
        openAdView = adShowLayout;
        return adShowLayout;
    }
}
