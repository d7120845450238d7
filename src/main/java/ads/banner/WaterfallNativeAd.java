/*
 * Loads native ads from waterfall entries and shows a loaded one full screen inside a host
 * container. loadNativeAd queues loadAd on a single background thread, and loadAd sends an
 * AdLoader request whose success and failure listeners are tagged with the entry's index and
 * round, timed by a trace. showNativeAd moves to the UI thread, where showAd inflates the layout,
 * binds the ad, starts a close countdown and asks the WaterfallHelper whether another round should
 * load. Closing destroys the ad, removes its view and reports either a rewarded view or a full-ad
 * close, depending on the static rewardViewed flag. activity, container and listener must be
 * assigned before any load or show.
 */
package ads.banner;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdOptions;
import com.bravebex.gamesdk.admanager.admobwaterfalladapter.NativeFullView;
import com.bravebex.gamesdk.core.ad.AdSdk;
import com.bravebex.gamesdk.core.base.BaseSdk;
import com.bravebex.gamesdk.core.firebase.FirebaseManager;
import com.bravebex.gamesdk.core.firebase.FirebaseSdk;
import com.bravebex.gamesdk.core.util.UtilSdk;

import java.util.HashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import dordalix.AdIdItem;
import dordalix.AdLogUtil;
import dordalix.LoadedAdWrapper;
import dordalix.NativeAdFailListener;
import dordalix.NativeAdListener;
import dordalix.NativeAdLoadListener;
import dordalix.WaterfallHelper;

public final class WaterfallNativeAd {
    /**
     * Computed once when the class loads and sent unchanged as the totalMemory attribute of every
     * load trace.
     */
    public static final String totalMemory = String.valueOf(UtilSdk.getTotalMemory());
    /**
     * Read once at class load; it gates the debug logs only, because the Log.e calls in
     * loadNativeAd and showNativeAd run regardless.
     */
    public static final boolean showLog = BaseSdk.isNeedShowLog();

    /**
     * Both public entry points check activity for null, but container is not checked, so it must
     * be set too before showAd or onCloseClicked runs.
     */
    public Activity activity = null;
    public FrameLayout container = null;
    /**
     * adView and nativeAd refer to the ad currently on screen: showAd sets them, and
     * onCloseClicked clears them after destroying the ad.
     */
    public View adView = null;
    public NativeAd nativeAd = null;
    // True when the shown native ad stands in for a rewarded ad.
    public static boolean rewardViewed;

    /**
     * Told to check the next round right after each show, not after the close.
     */
    public WaterfallHelper listener;
    /**
     * Held only by loadNativeAd, around its activity check and the executor submit.
     */
    public final Object lock = new Object();
    /**
     * A single thread, so queued loadAd calls run one at a time in the order they were submitted.
     */
    public final ExecutorService executor = Executors.newSingleThreadExecutor();
    public boolean paused = false;

    public final Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * The button is set to GONE at bind time, so it cannot be tapped until something else makes it
     * visible.
     */
    public void bindCloseButton(NativeAd nativeAd, View nativeAdView) {
        View closeBtn = nativeAdView.findViewById(IdRes.closeButtonId);
        closeBtn.setOnClickListener(view -> onCloseClicked(nativeAd, nativeAdView, view));
        closeBtn.setVisibility(View.GONE);
    }

    /**
     * The order is destroy, detach, report, reset. rewardViewed is read before it is cleared. For
     * example, showNativeAd(ad, true) leads to AdSdk.onRewardAdViewed, and false leads to
     * AdSdk.onFullAdClosed(0). The clicked view argument is not used.
     */
    public void onCloseClicked(NativeAd nativeAd, View nativeAdView, View view) {
        if (showLog) Log.d("AdSdk-WaterFall-Native", "onClickCloseBtn: Native Ad Closed.");
        nativeAd.destroy();
        container.removeView(nativeAdView);

        if (rewardViewed) {
            AdSdk.onRewardAdViewed();
        } else {AdSdk.onFullAdClosed(0);
        }

        // Resetting here means a later close that does not pass through showAd reports a full-ad
        // close.
        rewardViewed = false;
        this.nativeAd = null;
        adView = null;
    }

    /**
     * The success listener carries priority, index, ad ids type and unit id, and the fail listener
     * carries index and ad ids type, so each can report which waterfall entry answered.
     */
    public void loadAd(AdIdItem adIdItem) {
        if (showLog) AdLogUtil.logWithIndex(new StringBuilder("Starting to load Native Ad. Ad index: "), adIdItem.index, "AdSdk-WaterFall-Native");
        if (showLog) AdLogUtil.logWithIndex(new StringBuilder("Creating Ad Load Success Listener for Ad index: "), adIdItem.index, "AdSdk-WaterFall-Native");

        NativeAdLoadListener adLoadSuccessListener = new NativeAdLoadListener(this);
        adLoadSuccessListener.priority = adIdItem.priority;
        adLoadSuccessListener.adIndex = adIdItem.index;
        adLoadSuccessListener.round = adIdItem.adIdsType;
        adLoadSuccessListener.adUnitId = adIdItem.adId;

        if (showLog) AdLogUtil.logWithIndex(new StringBuilder("Creating Ad Load Fail Listener for Ad index: "), adIdItem.index, "AdSdk-WaterFall-Native");
        NativeAdFailListener adLoadFailListener = new NativeAdFailListener(this);
        adLoadFailListener.adIndex = adIdItem.index;
        adLoadFailListener.round = adIdItem.adIdsType;

        // Loaded ads reach NativeAdLoadListener through forNativeAd, while failures come through
        // NativeAdListener, which wraps the fail listener. NativeAdOptions stays at its defaults.
        AdLoader adLoader = new AdLoader.Builder(activity, adIdItem.adId).forNativeAd(adLoadSuccessListener)
                .withAdListener(new NativeAdListener(this, adLoadFailListener))
                .withNativeAdOptions(new NativeAdOptions.Builder().build())
                .build();

        if (showLog) AdLogUtil.logWithIndex(new StringBuilder("Starting Ad Load Trace for Ad index: "), adIdItem.index, "AdSdk-WaterFall-Native");
        // For the entry at index 3 the attributes are adType Native, index "3" and the cached
        // totalMemory. The trace starts before the request goes out, so it covers the request
        // time.
        HashMap<String, String> traceAttributes = new HashMap<>();
        traceAttributes.put("adType", "Native");
        traceAttributes.put("index", String.valueOf(adIdItem.index));
        traceAttributes.put("totalMemory", totalMemory);
        FirebaseSdk.startTrace("req_waterfall_fullad", traceAttributes);

        adLoader.loadAd(new AdRequest.Builder().build());
    }

    /**
     * Runs on the UI thread through showNativeAd. The flag is set before the view exists, so any
     * close already sees the right reward mode.
     */
    public void showAd(LoadedAdWrapper loadedAd, boolean isRewardedAd) {

        if (showLog) AdLogUtil.logWithIndex(new StringBuilder("Attempting to show Native Ad with index: "), loadedAd.index, "AdSdk-WaterFall-Native");
        FirebaseManager.logAdEvent("ad_show_start", "Native");

        rewardViewed = isRewardedAd;
        // Inflated with attachToRoot false so it takes the container's layout params, then added
        // explicitly on the next line.
        View nativeAdView = activity.getLayoutInflater().inflate(LayoutRes.nativeAdLayout, container, false);
        container.addView(nativeAdView);

        NativeAd ad = loadedAd.nativeAd;
        this.adView = nativeAdView;
        this.nativeAd = ad;

        bindCloseButton(ad, nativeAdView);
        // The countdown text starts as "5s" before AdCloseCountdown is started with that text view
        // and the ad view.
        long timeLeft = 5L;
        TextView countdownTextView = nativeAdView.findViewById(IdRes.countdownId);
        countdownTextView.setText(timeLeft + "s");
        new AdCloseCountdown(this, countdownTextView, nativeAdView).start();

        NativeFullView nativeFullView = nativeAdView.findViewById(IdRes.nativeViewId);
        nativeFullView.setNativeAd(ad);

        listener.checkWhetherNeedtoLoadNextRound();
    }

    /**
     * Returns at once. If activity is null, the request is dropped after an error log, and neither
     * success nor failure listener fires.
     */
    public void loadNativeAd(final AdIdItem adIdItem) {
        synchronized (lock) {
            if (activity != null) {
                executor.submit(() -> loadAd(adIdItem));
            } else {
                Log.e("AdSdk-WaterFall-Native", "loadNativeAd: WaterFallNativeAdLib is not initialized.");
            }
        }
    }

    /**
     * Returns at once when activity is null. Otherwise the show is posted to the UI thread, and
     * loadedAd is not checked here.
     */
    public void showNativeAd(final LoadedAdWrapper nativeAd, final boolean isRewardedAd) {
        if (activity == null) {
            Log.e("AdSdk-WaterFall-Native", "showNativeAd: WaterfallNativeAdLib is not initialized.");
            return;
        }
        activity.runOnUiThread(() -> showAd(nativeAd, isRewardedAd));
    }
}
