/*
 * Manages one banner slot that shows either a standard Google Mobile Ads banner view or a buffered
 * native banner, switching between them on a 15-second timer. showBannerAd is the entry point: it
 * shows a waiting native ad first, otherwise a loaded banner, otherwise asks the manager to load a
 * banner, and after a successful display or a load request it reschedules itself through
 * scheduleAdSwitch. View changes are posted to the UI thread with runOnUiThread, while native
 * loads and post-display bookkeeping run on a single-thread executor. activity, adSize, scale and
 * density must be set before use. State is shared through adState, the buffered
 * nativeBannerWrapper and static retry counters that drive the backoff in getRetryDelay.
 */
package ads.banner;

import android.app.Activity;
import android.os.Handler;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdOptions;
import com.bravebex.gamesdk.admanager.admobwaterfalladapter.AdmobWaterfallAdManager;
import com.bravebex.gamesdk.admanager.admobwaterfalladapter.NativeBannerView;
import com.bravebex.gamesdk.core.ad.AdSdk;
import com.bravebex.gamesdk.core.base.BaseSdk;
import com.bravebex.gamesdk.core.firebase.FirebaseManager;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import dordalix.AdCallback;
import dordalix.AdIdItem;
import dordalix.AdLogUtil;
import dordalix.BannerAdListener;
import dordalix.BannerLoadListener;
import dordalix.NativeBannerLoadListener;
import dordalix.NativeBannerWrapper;
import dordalix.WaterfallHelper;

public final class WaterfallBannerAd {
    /**
     * Read once when the class loads, so changing the SDK's log setting later has no effect here.
     */
    public static final boolean showLog = BaseSdk.isNeedShowLog();
    public Activity activity = null;
    public FrameLayout bannerContainer = null;
    public int lastAdType = 0;
    /**
     * Height of the visible ad in raw pixels, zeroed whenever nothing is shown.
     */
    public float bannerHeight = 0.0f;
    /**
     * bannerHeight divided by scale; for example 150 px with scale 1.5 gives 100.
     */
    public float scaledBannerHeight = 0.0f;
    public AdSize adSize = null;
    public float scale = 1.0f;
    public float density = 1.0f;
    public int screenWidth = 0;
    /**
     * While true, showBannerAd and loadAd return early without touching the views.
     */
    public boolean adsPaused = false;
    public AdView adView = null;
    public View nativeAdView = null;
    public NativeAd nativeAd = null;
    /**
     * A loaded native ad waiting to be shown; showNativeAdView consumes it and sets it back to
     * null, so at most one is buffered.
     */
    public NativeBannerWrapper nativeBannerWrapper = null;
    public final String bannerAdId = AdmobWaterfallAdManager.getInstance().BannerAdId();
    public WaterfallHelper waterfall;

    // 1: no ad shown, 2: native banner shown, 3: banner shown
    public int adState = 1;
    /**
     * Last visibility passed to showBannerAd; the scheduled switch rereads it when it fires, so
     * hiding the slot also stops the 15-second cycle.
     */
    public boolean isVisible = false;
    /**
     * Must be true, together with a non-null adView, before showBannerAd will display the standard
     * banner.
     */
    public boolean bannerReady = false;

    /**
     * The no-argument constructor binds to the looper of the thread that creates this object, so
     * the switch timer runs there.
     */
    public final Handler handler = new Handler();
    /**
     * Holds the single pending switch so scheduleAdSwitch can cancel it before posting a new one.
     */
    public Runnable adSwitchRunnable;

    private static final int baseDelayDuration = 10000;
    private static final int maxDelayDuration = 60000;
    private static final int maxRetryCount = 4;
    /**
     * These counters are static, so every instance shares the same backoff state.
     */
    public static int retryCount = 0;
    public static int nativeRetryCount = 0;
    public static int bannerRetryCount = 0;

    public boolean firstLoad = true;
    /**
     * Set by loadNativeBanner; while true, the code avoids starting another native load or a
     * banner load.
     */
    public boolean nativeBannerLoading = false;
    public boolean bannerLoading = false;
    public boolean bannerDisplaying = false;

    /**
     * One worker thread, so native loads and post-display tasks run one at a time in submission
     * order.
     */
    public final ExecutorService executor = Executors.newSingleThreadExecutor();

    // type 5: banner, type 4: native banner
    public static long getRetryDelay(int type) {
        long delay = 0;
        if (type == 5) {
            // Clamps the shared counter in place to at most 4, then doubles from 10 s: counts 1, 2
            // and 3 give 10000, 20000 and 40000 ms, and 4 gives 80000, capped at 60000. A count of
            // 0 gives 0, because (long) Math.pow(2, -1) truncates 0.5 to 0.
            bannerRetryCount = Math.min(bannerRetryCount, maxRetryCount);
            delay = Math.min((long) Math.pow(2, bannerRetryCount - 1) * baseDelayDuration, maxDelayDuration);
            Log.d("AdSdk-WaterFall-Banner", "getTheRetryDelay: Schedule banner ad reload after " + delay + "ms (retryCount=" + bannerRetryCount + ").");
        } else if (type == 4) {
            nativeRetryCount = Math.min(nativeRetryCount, maxRetryCount);
            delay = Math.min((long) Math.pow(2, nativeRetryCount - 1) * baseDelayDuration, maxDelayDuration);
            Log.d("AdSdk-WaterFall-Banner", "getTheRetryDelay: Schedule native banner ad reload after " + delay + "ms (retryCount=" + nativeRetryCount + ").");
        } else {
            Log.d("AdSdk-WaterFall-Banner", "getTheRetryDelay: Unsupported Ad Type.");
            // Any type other than 4 or 5 gets the flat 10 s base delay and changes no counter.
            return baseDelayDuration;
        }

        return delay;
    }

    /**
     * Moves the waterfall's current index for type 4 (native banner), either one step back or one
     * step forward with wrap-around.
     */
    public static void switchAdIndex(WaterfallBannerAd ad, boolean isFallback) {
        if (isFallback) {
            int newIndex = ad.waterfall.bannerAdIndex - 1;
            if (showLog) {
                Log.d("AdSdk-WaterFall-Banner", "updateIndex: The new index is " + newIndex);
            }
            ad.waterfall.setCurrentIndex(newIndex, 4);
        } else {
            // Wraps past the last index; with bannerAdMaxIndex 3, index 3 moves to 0.
            int newIndex = (ad.waterfall.bannerAdIndex + 1) % (ad.waterfall.bannerAdMaxIndex + 1);
            if (showLog) {
                Log.d("AdSdk-WaterFall-Banner", "updateIndex: The new index is " + newIndex);
            }
            ad.waterfall.setCurrentIndex(newIndex, 4);
        }
    }

    /**
     * Destroys the current banner view and builds a new one, so this call also starts a new banner
     * load through initAdView.
     */
    public final void removeAdView() {
        if (activity != null) {
            activity.runOnUiThread(() -> {
                if (adView != null) {
                    if (bannerContainer == null) {
                        Log.d("AdSdk-WaterFall-Banner", "showBannerAd: The FrameLayout is not set! Try to request framelayout");
                        // Falls back to the activity's content view when no container was
                        // supplied.
                        bannerContainer = activity.getWindow().getDecorView().getRootView().findViewById(android.R.id.content);
                    }
                    bannerContainer.removeView(adView);
                    adView.destroy();
                    adView = null;
                }
                // Runs even when adView was already null, so a missing view is simply created and
                // loaded.
                initAdView();
            });
        }
    }

    /**
     * Synchronized because it is called both from executor tasks and from showBannerAd, and it
     * replaces the shared adSwitchRunnable.
     */
    public final synchronized void scheduleAdSwitch() {
        if (showLog) {
            Log.d("AdSdk-WaterFall-Banner", "startAdSwitchChecker: into startAdSwitchChecker");
        }
        if (adSwitchRunnable != null) {
            handler.removeCallbacks(adSwitchRunnable);
            adSwitchRunnable = null;
            Log.d("AdSdk-WaterFall-Banner", "stopAdSwitchChecker: stop adSwitchHandler success!");
        } else {
            Log.d("AdSdk-WaterFall-Banner", "stopAdSwitchChecker: no need to stop the adSwitchHandler");
        }
        // The runnable reads the isVisible field when it fires, not the value at scheduling time.
        adSwitchRunnable = () -> showBannerAd(isVisible);
        // Each call restarts the 15-second wait, so repeated calls delay the switch rather than
        // queue extra ones.
        handler.postDelayed(adSwitchRunnable, 15000);
    }

    public final void hideCurrentAd() {
        if (activity != null) {
            activity.runOnUiThread(() -> {
                if (showLog) {
                    Log.d("AdSdk-WaterFall-Banner", "hiddenCurrentAd: into hiddenCurrentAd;");
                }

                // A shown native ad is destroyed and must be reloaded, while the standard banner
                // view is only hidden and kept for reuse.
                if (adState == 2) {
                    // Hide Native Banner
                    if (nativeAdView != null) {
                        nativeAdView.setVisibility(View.GONE);
                    }
                    if (nativeAd != null) {
                        nativeAd.destroy();
                        nativeAd = null;
                    }
                    bannerHeight = 0.0f;
                    scaledBannerHeight = 0.0f;

                    if (showLog) {
                        Log.d("AdSdk-WaterFall-Banner", "hiddenCurrentAd: hidden native banner success.");
                    }
                } else {
                    // Hide Banner
                    if (adView != null) {
                        adView.setVisibility(View.GONE);
                    }
                    bannerHeight = 0.0f;
                    scaledBannerHeight = 0.0f;
                    if (showLog) {
                        Log.d("AdSdk-WaterFall-Banner", "hiddenCurrentAd: hidden banner success.");
                    }
                }
                // Runs for either branch, marking the slot as empty.
                adState = 1;
            });
        }
    }

    public final void loadNativeBanner(AdIdItem adIdItem) {
        // Set before the request is built so callers checking the flag do not start a second
        // native load meanwhile.
        nativeBannerLoading = true;

        NativeBannerLoadListener nativeAdLoadListener = new NativeBannerLoadListener(this);
        nativeAdLoadListener.adUnitId = adIdItem.adId;

        BannerLoadListener adListener = new BannerLoadListener(this);

        // Both listeners receive this instance; the native listener also carries the ad unit id of
        // the waterfall entry being tried.
        new AdLoader.Builder(activity, adIdItem.adId)
                .forNativeAd(nativeAdLoadListener)
                .withAdListener(adListener)
                .withNativeAdOptions(new NativeAdOptions.Builder().build())
                .build()
                .loadAd(new AdRequest.Builder().build());
    }

    /**
     * Shows the standard banner in place of any native banner and, on the UI thread, invokes the
     * callback once the swap is done.
     */
    public final void displayBannerAd(AdCallback callback) {
        if (showLog) {
            Log.d("AdSdk-WaterFall-Banner", "displayBannerAd: start to displayBannerAd.");
        }
        if (activity == null) {
            if (showLog) {
                Log.e("AdSdk-WaterFall-Banner", "displayBannerAd: WaterfallNativeAdLib is not initialized.");
            }
            return;
        }
        if (AdmobWaterfallAdManager.getInstance().getRemoveAdMode()) {
            Log.d("AdSdk-WaterFall-Banner", "displayBannerAd: Ad removal mode active!");
            return;
        }
        if (adView == null) {
            if (showLog) {
                Log.e("AdSdk-WaterFall-Banner", "displayBannerAd: mAdView is destroyed.");
            }
            // With no banner view, it rebuilds and reloads one instead of showing anything, and
            // the callback is not invoked.
            removeAdView();
            return;
        }

        activity.runOnUiThread(() -> {
            if (showLog) {
                Log.d("AdSdk-WaterFall-Banner", "displayBannerAd: into runOnUiThread.");
            }
            // The shown native ad is destroyed when the banner takes over; its view is only hidden
            // so showNativeAdView can reuse it.
            if (nativeAd != null) {
                nativeAd.destroy();
                nativeAd = null;
            }

            if (nativeAdView != null) {
                nativeAdView.setVisibility(View.GONE);
            }

            if (adView != null && adView.getVisibility() == View.GONE) {
                adView.setVisibility(View.VISIBLE);
            }
            // Marks the slot as showing the standard banner before the callback runs.
            bannerDisplaying = false;
            adState = 3;

            // The callback runs on the UI thread; showBannerAd's callbacks immediately hand their
            // work to the executor.
            if (callback != null) {
                callback.onComplete();
            }
        });
        if (showLog) {
            Log.d("AdSdk-WaterFall-Banner", "displayBannerAd: after runOnUiThread");
        }
    }

    public final void showBannerAd(boolean isVisible) {
        Log.d("AdSdk-WaterFall-Banner", "showBannerAd: The isVisible is " + isVisible);

        if (activity == null) {
            Log.e("AdSdk-WaterFall-Banner", "showBannerAd: WaterfallBannerAdLib is not initialized.");
            return;
        }
        // Stored before the removal-mode and pause checks, so the next scheduled switch sees the
        // latest visibility.
        this.isVisible = isVisible;
        if (AdmobWaterfallAdManager.getInstance().getRemoveAdMode()) {
            Log.d("AdSdk-WaterFall-Banner", "showBannerAd: Ad removal mode active!");
            return;
        }
        if (adsPaused) {
            Log.d("AdSdk-WaterFall-Banner", "showBannerAd: Ads are paused.");
            return;
        }
        if (bannerContainer == null) {
            Log.d("AdSdk-WaterFall-Banner", "showBannerAd: The FrameLayout is not set! Try to request framelayout");
            bannerContainer = activity.getWindow().getDecorView().getRootView().findViewById(android.R.id.content);
        }

        // Hiding returns without calling scheduleAdSwitch, which ends the switch cycle until
        // showBannerAd is called again with true.
        if (!isVisible) {
            hideCurrentAd();
            return;
        }

        // A buffered native ad takes priority over a ready banner, so each switch shows a fresh
        // native ad when one has loaded.
        if (nativeBannerWrapper != null) {
            if (showLog) {
                Log.d("AdSdk-WaterFall-Banner", "showBannerAd: before showing native banner.");
            }
            // After the swap, the executor reports the impression, starts preloading the next
            // native ad unless one is already loading, and re-arms the switch timer.
            displayNativeAd(() -> executor.submit(() -> {
                if (showLog) {
                    Log.d("AdSdk-WaterFall-Banner", "displayNativeAd: before into AdSdk.onBannerAdShown.");
                }
                AdSdk.onBannerAdShown();

                if (!nativeBannerLoading) {
                    waterfall.loadNextAdAsync(4);
                }
                scheduleAdSwitch();
            }));
        } else if (adView != null && bannerReady) {
            if (showLog) {
                Log.d("AdSdk-WaterFall-Banner", "showBannerAd: before showing banner.");
            }
            displayBannerAd(() -> executor.submit(() -> {
                // update banner height
                int height = adSize.getHeightInPixels(activity);
                bannerHeight = height;
                scaledBannerHeight = bannerHeight / scale;
                if (showLog) {
                    Log.d("AdSdk-WaterFall-Banner", "displayBannerAd: The Ad Height is " + bannerHeight + " (raw: " + height + ", scale: " + scale + ")");
                    Log.d("AdSdk-WaterFall-Banner", "displayBannerAd: The Ad Scale Height is " + scaledBannerHeight + " (raw: " + height + ", scale: " + scale + ")");
                }

                if (showLog) {
                    Log.d("AdSdk-WaterFall-Banner", "displayBannerAd: before into AdSdk.onBannerAdShown.");
                }
                AdSdk.onBannerAdShown();

                if (showLog) {
                    Log.d("AdSdk-WaterFall-Banner", "displayBannerAd: The isNativeBannerLoading is " + nativeBannerLoading);
                }
                if (!nativeBannerLoading) {
                    waterfall.loadNextAdAsync(4);
                }
                scheduleAdSwitch();
            }));
        } else {
            if (showLog) {
                Log.d("AdSdk-WaterFall-Banner", "showBannerAd: The isNativeBannerLoading is " + nativeBannerLoading);
            }
            // A banner load is requested only when no native load is running; either way the timer
            // is re-armed so the slot is checked again in 15 seconds.
            if (!nativeBannerLoading) {
                AdmobWaterfallAdManager.getInstance().loadBannerAd();
            } else {
                Log.d("AdSdk-WaterFall-Banner", "showBannerAd: The native banner is loading. skipping.");
            }
            scheduleAdSwitch();
        }
    }

    /**
     * Creates the banner view once, attaches it to the container and starts its first load; later
     * calls return while a view exists.
     */
    public final void initAdView() {
        if (activity == null) {
            Log.e("AdSdk-WaterFall-Banner", "initAdView: WaterfallBannerAdLib is not initialized.");
            return;
        }
        if (bannerContainer == null) {
            Log.d("AdSdk-WaterFall-Banner", "showBannerAd: The FrameLayout is not set! Try to request framelayout");
            bannerContainer = activity.getWindow().getDecorView().getRootView().findViewById(android.R.id.content);
        }
        if (adView == null) {
            // Without a banner ad unit id no view is created, so displayBannerAd keeps finding
            // adView null.
            if (bannerAdId.isEmpty()) {
                Log.d("AdSdk-WaterFall-Banner", "initAdView: The Banner AD ID is not set!");
                return;
            }
            activity.runOnUiThread(() -> {
                adView = new AdView(activity);
                adView.setAdUnitId(bannerAdId);
                // adSize must already be set; it sets both the ad size and the layout dimensions
                // below.
                adView.setAdSize(adSize);

                FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                        adSize.getWidthInPixels(activity), adSize.getHeightInPixels(activity));
                // Centered horizontally at the bottom of the container.
                layoutParams.gravity = Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM;
                adView.setLayoutParams(layoutParams);

                BannerAdListener bannerListener = new BannerAdListener(this);
                adView.setAdListener(bannerListener);

                bannerContainer.addView(adView);

                // Readiness and retryCount are reset before loadAd. bannerRetryCount is not, so a
                // view rebuilt by reloadBannerAd keeps its backoff.
                firstLoad = true;
                bannerReady = false;
                retryCount = 0;
                AdRequest adRequest = new AdRequest.Builder().build();
                adView.loadAd(adRequest);

                // Set after loadAd is issued on the UI thread.
                bannerLoading = true;
            });
        } else {
            Log.d("AdSdk-WaterFall-Banner", "initAdView: Banner Ad already initialized.");
        }
    }

    /**
     * Only type 4 entries from the waterfall are handled here; the standard banner loads through
     * initAdView instead.
     */
    public final void loadAd(AdIdItem adIdItem) {
        if (activity == null) {
            Log.e("AdSdk-WaterFall-Banner", "load: WaterfallBannerAdLib is not initialized.");
            return;
        }
        if (AdmobWaterfallAdManager.getInstance().getRemoveAdMode()) {
            Log.d("AdSdk-WaterFall-Banner", "load: Ad removal mode active!");
            return;
        }
        if (adsPaused) {
            if (showLog) {
                Log.d("AdSdk-WaterFall-Banner", "load: WaterfallBannerAdLib is paused.");
            }
            return;
        }

        if (adIdItem.adType == 4) {
            if (showLog) {
                AdLogUtil.logWithIndex(new StringBuilder().append("Starting to load Banner Native Ad. Ad index: "), adIdItem.index, "AdSdk-WaterFall-Banner");
            }
            // A buffered native ad that has not been shown yet blocks new loads, so at most one
            // waits at a time.
            if (nativeBannerWrapper != null) {
                Log.d("AdSdk-WaterFall-Banner", "load: Native Banner Ad already loaded. Skipping.");
                return;
            }
            // Runs on the executor, so it queues behind any display bookkeeping already submitted.
            executor.submit(() -> loadNativeBanner(adIdItem));
        } else {
            Log.d("AdSdk-WaterFall-Banner", "load: Unsupported Ad Type.");
        }
    }

    /**
     * Shows the buffered native ad on the UI thread; the callback runs only when that path is
     * taken, not on the early returns.
     */
    public final void displayNativeAd(AdCallback callback) {
        if (showLog) {
            Log.d("AdSdk-WaterFall-Banner", "displayNativeAd: start to displayNativeAd.");
        }
        if (activity == null) {
            if (showLog) {
                Log.e("AdSdk-WaterFall-Banner", "displayNativeAd: WaterfallNativeAdLib is not initialized.");
            }
            return;
        }
        if (AdmobWaterfallAdManager.getInstance().getRemoveAdMode()) {
            Log.d("AdSdk-WaterFall-Banner", "displayNativeAd: Ad removal mode active!");
            return;
        }
        if (nativeBannerWrapper == null) {
            if (showLog) {
                Log.d("AdSdk-WaterFall-Banner", "displayNativeAd: NativeAd is not ready!");
            }
            // With nothing buffered, it starts the next waterfall load unless one is running and
            // returns without invoking the callback.
            if (!nativeBannerLoading) {
                waterfall.loadNextAdAsync(4);
            }
            return;
        }

        activity.runOnUiThread(() -> showNativeAdView(callback));
        if (showLog) {
            Log.d("AdSdk-WaterFall-Banner", "displayNativeAd: after runOnUiThread");
        }
    }

    /**
     * Must run on the UI thread because it inflates and changes views; it consumes
     * nativeBannerWrapper and sets adState to 2.
     */
    public final void showNativeAdView(AdCallback callback) {
        if (showLog) {
            Log.d("AdSdk-WaterFall-Banner", "displayNativeAd: into runOnUiThread");
        }
        // Destroys the previously shown native ad before its replacement is bound to the view.
        if (nativeAd != null) {
            nativeAd.destroy();
            nativeAd = null;
        }
        // The banner view is hidden, not destroyed, so displayBannerAd can show it again later.
        if (adView != null) {
            adView.setVisibility(View.GONE);
        }

        FirebaseManager.logAdEvent("ad_show_start", "Native");

        // The native layout is inflated once and then reused by toggling its visibility.
        if (nativeAdView == null) {
            if (bannerContainer == null) {
                Log.d("AdSdk-WaterFall-Banner", "showBannerAd: The FrameLayout is not set! Try to request framelayout");
                bannerContainer = activity.getWindow().getDecorView().getRootView().findViewById(android.R.id.content);
            }
            nativeAdView = activity.getLayoutInflater().inflate(LayoutRes.nativeFullLayout, bannerContainer, false);
            bannerContainer.addView(nativeAdView);
            if (showLog) {
                Log.d("AdSdk-WaterFall-Banner", "displayNativeAd: The density is " + density);
            }
            // Provisional height until layout runs; with density 2.0 this is 896 * 2 / 15, about
            // 119.47 px.
            bannerHeight = (896.0f * density) / 15.0f;
            scaledBannerHeight = bannerHeight / scale;

            // Posted so the advertiser view has been laid out; before layout its getHeight() would
            // be 0.
            nativeAdView.post(() -> {
                View view = nativeAdView;
                if (view != null) {
                    View advertiser = view.findViewById(IdRes.advertiserId);
                    bannerHeight = advertiser.getHeight();
                    scaledBannerHeight = bannerHeight / scale;
                    if (showLog) {
                        Log.d("AdSdk-WaterFall-Banner", "displayNativeAd: The Ad Height is " + bannerHeight);
                        Log.d("AdSdk-WaterFall-Banner", "displayNativeAd: The Ad Scale Height is " + scaledBannerHeight);
                    }
                } else {
                    bannerHeight = 0.0f;
                    scaledBannerHeight = 0.0f;
                }
            });
        } else {
            // On reuse the view is already laid out, so the advertiser height can be read at once.
            nativeAdView.setVisibility(View.VISIBLE);
            View advertiser = nativeAdView.findViewById(IdRes.advertiserId);
            bannerHeight = advertiser.getHeight();
            scaledBannerHeight = bannerHeight / scale;
        }


        if (nativeAdView != null) {
            NativeBannerView nativeBannerView = nativeAdView.findViewById(IdRes.nativeViewId);
            // The wrapper is read again here because this runs later on the UI thread, after
            // displayNativeAd checked it.
            if (nativeBannerWrapper == null) {
                Log.e("AdSdk-WaterFall-Banner", "displayNativeAd: nativeBannerLoadedWrapper is null!");
                return;
            }
            // The ad moves from the buffer to nativeAd, which now owns it and destroys it on the
            // next swap, hide or removal.
            nativeAd = nativeBannerWrapper.nativeAd;
            nativeBannerView.setNativeAd(nativeAd);
            if (showLog) {
                Log.d("AdSdk-WaterFall-Banner", "displayNativeAd: native banner show success! The adUnitName is " + nativeBannerWrapper.adUnitName);
            }
            // Clearing the buffer lets loadAd accept the next native ad.
            nativeBannerWrapper = null;
            adState = 2;
        }
        if (callback != null) {
            callback.onComplete();
        }
    }

    /**
     * Fully tears down the native side: detaches its view, destroys both the buffered and the
     * shown ad, and resets the native backoff.
     */
    public final void removeNativeAd() {
        if (showLog) {
            Log.d("AdSdk-WaterFall-Banner", "removeNativeAd: into removeNativeAd");
        }
        // The view is detached only when a container is known, and the next showNativeAdView
        // inflates a new one.
        if (nativeAdView != null && bannerContainer != null) {
            if (showLog) {
                Log.d("AdSdk-WaterFall-Banner", "removeNativeAd: before remove nativeAdView from mFrameLayout");
            }
            bannerContainer.removeView(nativeAdView);
            nativeAdView = null;
            if (showLog) {
                Log.d("AdSdk-WaterFall-Banner", "removeNativeAd: after remove nativeAdView from mFrameLayout");
            }
        }
        if (nativeBannerWrapper != null) {
            if (showLog) {
                Log.d("AdSdk-WaterFall-Banner", "removeNativeAd: destroy nativeBannerLoadedWrapper");
            }
            NativeBannerWrapper wrapper = nativeBannerWrapper;
            if (wrapper.nativeAd != null) {
                wrapper.nativeAd.destroy();
                wrapper.nativeAd = null;
            }
            nativeBannerWrapper = null;
        }

        if (nativeAd != null) {
            if (showLog) {
                Log.d("AdSdk-WaterFall-Banner", "removeNativeAd: destroy currentNativeAd");
            }
            nativeAd.destroy();
            nativeAd = null;
        }

        bannerHeight = 0.0f;
        scaledBannerHeight = 0.0f;
        // Resets the shared native backoff, so the next retry delay starts from the lowest step.
        nativeRetryCount = 0;
    }

    /**
     * Starts a standard banner load, either by creating the first view or by rebuilding the
     * existing one.
     */
    public final void loadOriginalBannerAd() {
        Log.d("AdSdk-WaterFall-Banner", "loadOriginalBannerAd: Start to load original banner ad.");
        if (AdmobWaterfallAdManager.getInstance().getRemoveAdMode()) {
            Log.d("AdSdk-WaterFall-Banner", "loadOriginalBannerAd: Ad removal mode active!");
            return;
        }
        if (adView == null) {
            activity.runOnUiThread(this::initAdView);
        } else {
            // An existing view is destroyed and recreated, which also issues a new load.
            removeAdView();
        }
    }

    public final void reloadBannerAd() {
        if (activity == null) {
            Log.e("AdSdk-WaterFall-Banner", "loadBannerAd: WaterfallBannerAdLib is not initialized.");
            return;
        }
        if (AdmobWaterfallAdManager.getInstance().getRemoveAdMode()) {
            Log.d("AdSdk-WaterFall-Banner", "reload: Ad removal mode active!");
            return;
        }
        // The delay reflects the failures counted so far. bannerRetryCount is kept, so the next
        // failure waits longer, until a load succeeds.
        long delay = getRetryDelay(5);
        if (showLog) {
            Log.d("AdSdk-WaterFall-Banner", "Starting to reload banner.");
        }

        // Only retryCount is reset here; bannerRetryCount keeps growing the delay until a view is
        // removed with removeBannerView.
        retryCount = 0;
        Handler handler = new Handler(activity.getMainLooper());
        // Posted on the main looper, so the view rebuild happens on the UI thread after the
        // backoff; for example a bannerRetryCount of 2 waits 20 s.
        handler.postDelayed(this::removeAdView, delay);
    }

    /**
     * Destroys the banner view and clears its readiness, heights and both banner counters, unlike
     * hideCurrentAd, which keeps the view.
     */
    public final void removeBannerView() {
        if (activity != null) {
            activity.runOnUiThread(() -> {
                if (adView != null) {
                    if (showLog) {
                        Log.d("AdSdk-WaterFall-Banner", "removeNativeAd: try to remove mAdView from mFrameLayout");
                    }
                    if (bannerContainer != null) {
                        bannerContainer.removeView(adView);
                    }
                    if (showLog) {
                        Log.d("AdSdk-WaterFall-Banner", "removeNativeAd: after remove mAdView from mFrameLayout");
                    }
                    adView.destroy();
                    adView = null;
                    bannerReady = false;
                    bannerHeight = 0.0f;
                    scaledBannerHeight = 0.0f;
                    bannerRetryCount = 0;
                    retryCount = 0;
                }
            });
            // Set on the calling thread right away, before the UI-thread removal has run.
            adState = 1;
        }
    }

    public final void removeNativeAdAsync() {
        if (activity != null) {
            activity.runOnUiThread(this::removeNativeAd);
            // As in removeBannerView, adState changes at once while the native teardown runs later
            // on the UI thread.
            adState = 1;
        } else {
            if (showLog) {
                Log.d("AdSdk-WaterFall-Banner", "removeNativeAd: The activity is empty");
            }
        }
    }
}
