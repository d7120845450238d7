package dordalix;

import android.app.Activity;
import android.os.Handler;
import android.os.SystemClock;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.widget.FrameLayout;

import com.google.android.gms.ads.AdSize;
import com.bravebex.gamesdk.admanager.admobwaterfalladapter.AdmobWaterfallAdManager;
import com.bravebex.gamesdk.core.base.BaseSdk;
import com.bravebex.gamesdk.core.firebase.FirebaseManager;
import com.bravebex.gamesdk.core.firebase.FirebaseSdk;
import com.bravebex.gamesdk.core.util.UtilSdk;

import ads.banner.WaterfallBannerAd;
import ads.banner.WaterfallNativeAd;
import ads.banner.WaterfallOpenAd;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.PriorityBlockingQueue;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Coordinates the ad waterfalls. Ad types are 1 for full-screen, 3 for rewarded and 4 for banner.
 * For each type it parses a prioritised list of ad units, keeps a position in that list, and
 * caches loaded ads. Full and rewarded positions, max indexes and failure counts survive restarts
 * through BaseSdk.
 */
public final class WaterfallHelper {
    // -----------------------------------------------------------------------------------------------------------------
    // 1.-- Constants and Static Fields --
    public static final boolean showLog = BaseSdk.isNeedShowLog();
    // The total device memory
    public static final int totalMemory = UtilSdk.getTotalMemory();
    /**
     * The threshold is 2 * 1024 = 2048, in the units getTotalMemory returns. Devices at or below
     * it get the low-priority fallback units, and their full waterfall starts two steps before its
     * end.
     */
    public static final boolean lowMemory = totalMemory <= 2 * 1024;
    /**
     * The nth consecutive round failure waits retryDelays[n - 1]: 10 s, then 20 s, then 40 s. From
     * the fourth failure on, handleRoundFailure uses a fixed 180 s.
     */
    public static final long[] retryDelays = {10_000L, 20_000L, 40_000L};

    // -----------------------------------------------------------------------------------------------------------------
    // 2. -- Fields --
    public Activity activity = null;
    // Admob manager
    public AdmobWaterfallAdManager adManager;
    // Full ad manager
    public WaterfallFullAdLib fullAdLib;
    // Native ad manager
    public WaterfallNativeAd nativeAdLib;
    // Rewarded ad manager
    public RewardedAdController rewardedAdLib;
    // Open ad manager
    public WaterfallOpenAd openAdLib;
    // Banner ad manager
    public WaterfallBannerAd bannerAdLib;

    // -----------------------------------------------------------------------------------------------------------------
    // 3. -- Index and Max Index Tracking --
    public final AtomicInteger fullAdIndex = new AtomicInteger(BaseSdk.getIntegerForKey("current_full_ad_index", 0));
    /**
     * Persisted start position for the next round, in full or rewarded ads. It moves only through
     * setCurrentIndex, so it stays within 0..max index.
     */
    public final AtomicInteger rewardedAdIndex = new AtomicInteger(BaseSdk.getIntegerForKey("current_rewarded_ad_index", 0));
    /**
     * Not persisted, and processAdIds resets it to 0. loadNextAd reads it without advancing it.
     */
    public int bannerAdIndex = 0;

    /**
     * Per-round cursors. startLoadAdRound copies the persisted start index into them, and
     * loadNextAd advances them by one per load.
     */
    public final AtomicInteger fullAdLoadIndex = new AtomicInteger(0);
    public final AtomicInteger rewardedAdLoadIndex = new AtomicInteger(0);

    // max indexes
    public int fullAdMaxIndex = BaseSdk.getIntegerForKey("full_ad_max_index", 0);
    /**
     * Each max index is list size - 1, and 0 for an empty list. Until processAdIds runs,
     * setCurrentIndex clamps against the value persisted by the previous session.
     */
    public int rewardedAdMaxIndex = BaseSdk.getIntegerForKey("rewarded_ad_max_index", 0);
    public int bannerAdMaxIndex = BaseSdk.getIntegerForKey("banner_ad_max_index", 0);

    /**
     * These persist across restarts, so backoff resumes at the level it had reached.
     * addFullAdWrapper resets the full-ad count.
     */
    public final AtomicInteger consecutiveFullAdFailures = new AtomicInteger(BaseSdk.getIntegerForKey("consecutive_full_ad_failures", 0));
    public final AtomicInteger consecutiveRewardedAdFailures = new AtomicInteger(BaseSdk.getIntegerForKey("consecutive_rewarded_ad_failures", 0));

    public final AtomicBoolean fullAdPending = new AtomicBoolean(false);
    public final AtomicBoolean rewardedAdPending = new AtomicBoolean(false);

    // -----------------------------------------------------------------------------------------------------------------
    // 4. -- Queues and Lists --
    public final ArrayList<AdIdItem> fullAdInfos = new ArrayList<>();
    public final ArrayList<AdIdItem> rewardedAdInfos = new ArrayList<>();
    public final ArrayList<AdIdItem> bannerAdInfos = new ArrayList<>();
    /**
     * Thread-safe queues whose order comes from LoadedAdWrapper's natural ordering.
     * startLoadAdRound stops loading at 2 cached full ads and 1 cached rewarded ad.
     */
    public final PriorityBlockingQueue<LoadedAdWrapper> loadedFullAds = new PriorityBlockingQueue<>();
    public final PriorityBlockingQueue<LoadedAdWrapper> loadedRewardedAds = new PriorityBlockingQueue<>();

    // -----------------------------------------------------------------------------------------------------------------
    // 5. -- Executors and Timers --
    public final ExecutorService loadExecutor = Executors.newFixedThreadPool(2);

    public final AtomicBoolean timerStarted = new AtomicBoolean(false);

    /**
     * Cleared at the start of every full round. It lets the item at the max index load at most
     * once per round, even with two loaders.
     */
    public final AtomicBoolean fallbackAttempted = new AtomicBoolean(false);


    public boolean initialized = false;
    /**
     * The no-argument Handler binds to the Looper of the constructing thread. The helper must
     * therefore be created on a Looper thread, and retries run there.
     */
    public final Handler handler = new Handler();

    /**
     * The last retry round posted, of either type. Scheduling a retry for one type cancels only a
     * pending retry of the same type.
     */
    public Runnable loadRoundRunnable;

    // -----------------------------------------------------------------------------------------------------------------
    // 6. -- Constructor --
    public WaterfallHelper() {
        if (showLog) {
            Log.d("AdSdk-WaterFall-Helper", "WaterfallHelper: Instance created.");
        }
    }

    /**
     * Unknown types yield 0, the same as a one-item list.
     */
    public final int getMaxIndex(int adIdsType) {
        switch (adIdsType) {
            case 3:
                return rewardedAdMaxIndex;
            case 1:
                return fullAdMaxIndex;
            case 4:
                return bannerAdMaxIndex;
            default:
                // To avoid errors in returns
                return 0;
        }
    }

    /**
     * Checks whether the loaded full-screen and rewarded ads are below the waterfall threshold.
     * If so, begins an immediate load round for the corresponding ad type.
     */
    public final void checkWhetherNeedtoLoadNextRound() {
        // These thresholds match the cache limits in startLoadAdRound: fewer than 2 full ads, or
        // no rewarded ad, starts a round.
        if (loadedFullAds.size() < 2) {
            if (showLog){
                Log.d("AdSdk-WaterFall-Helper", "checkWhetherNeedtoLoadNextRound: Low full ad count, start to load next full ad round.");
            }
            startLoadAdRound(1);
        }

        if (loadedRewardedAds.isEmpty()) {
            if (showLog) {
                Log.d("AdSdk-WaterFall-Helper", "checkWhetherNeedtoLoadNextRound: Low rewarded ad count, start to load next rewarded ad round.");
            }
            startLoadAdRound(3);
        }
    }

    /**
     * Sets the current index for a specific ad type, clamped to its max index.
     * Full and rewarded indexes are persisted.
     *
     * @param index  The index to set for the specified ad type.
     * @param adIdsType The type of ad for which the index is being set
     */
    public final void setCurrentIndex(int index, int adIdsType) {
        // Clamps to 0..max. With max 4, -1 becomes 0 and 7 becomes 4.
        int newIndex = Math.min(Math.max(index, 0), getMaxIndex(adIdsType));

        switch (adIdsType) {
            case 1:
                fullAdIndex.set(newIndex);
                BaseSdk.setIntegerForKey("current_full_ad_index", fullAdIndex.get());
                break;
            case 3:
                rewardedAdIndex.set(newIndex);
                BaseSdk.setIntegerForKey("current_rewarded_ad_index", rewardedAdIndex.get());
                break;
            case 4:
                bannerAdIndex = newIndex;
                break;
            default:
                Log.w("AdSdk-WaterFall-Helper", "Unknown ad type: " + adIdsType);
        }
    }

    /**
     * Initializes the WaterFallHelper.
     */
    public final void init(Activity activity) {
        this.activity = activity;
        // adManager must be assigned before processAdIds, which reads its fallback ad units.
        this.adManager = AdmobWaterfallAdManager.getInstance();

        this.fullAdLoadIndex.set(fullAdIndex.get());
        this.rewardedAdLoadIndex.set(rewardedAdIndex.get());

        if (showLog) {
            Log.d("AdSdk-WaterFall-Helper", String.format("syncMemoryIndex: Synced memory indices. Full: %d, Rewarded: %d",
                    fullAdLoadIndex.get(), rewardedAdLoadIndex.get()));
        }

        // Empty values are still parsed. "" splits into one unparseable part, so full and rewarded
        // lists end up holding only the fallback item, and the banner list stays empty.
        String waterFallAdIds = FirebaseManager.getStringRemoteConfig("WaterFallAdIdsInterstitial4");
        String waterFallRewardedAdIds = FirebaseManager.getStringRemoteConfig("WaterFallAdIdsRewarded4");
        String waterFallBannerAdIds = FirebaseManager.getStringRemoteConfig("WaterFallAdIdsBanner4");

        if (waterFallAdIds.isEmpty() && showLog) {
            Log.d("AdSdk-WaterFall-Helper", "init: WaterFallAdIds from Firebase is empty, initialization halted.");
        }
        if (waterFallRewardedAdIds.isEmpty() && showLog) {
            Log.d("AdSdk-WaterFall-Helper", "init: waterFallRewardedAdIds from Firebase is empty, initialization halted.");
        }
        if (waterFallBannerAdIds.isEmpty() && showLog) {
            Log.d("AdSdk-WaterFall-Helper", "init: waterFallBannerAdIds from Firebase is empty, initialization halted.");
        }


        // Parsing the AdIds parameters got from Firebase.
        processAdIds(waterFallAdIds, 1);
        processAdIds(waterFallRewardedAdIds, 3);
        processAdIds(waterFallBannerAdIds, 4);


        // Initialize ad-type-specific SDKs with necessary contexts and references.
        fullAdLib = FullAdLibHolder.instance;
        fullAdLib.activity = this.activity;
        // The libs reference WaterfallHelperHolder.instance, not this. The two match only when
        // init is called on that instance.
        WaterfallHelper sharedHelper = WaterfallHelperHolder.instance;
        fullAdLib.waterfallHelper = sharedHelper;
        if (WaterfallFullAdLib.showLog) {
            Log.d("AdSdk-WaterFall-Full", "WaterfallFullAdLib initialized.");
        }


        nativeAdLib = NativeAdLibHolder.instance;
        nativeAdLib.activity = this.activity;
        // The decor view's root is cast to FrameLayout. A window whose root is not a FrameLayout
        // throws ClassCastException here.
        nativeAdLib.container = (FrameLayout) nativeAdLib.activity.getWindow().getDecorView().getRootView();
        nativeAdLib.listener = sharedHelper;
        if (WaterfallNativeAd.showLog) {
            Log.d("AdSdk-WaterFall-Native", "WaterfallNativeAdLib initialized.");
        }


        rewardedAdLib = RewardedAdHolder.rewardedController;
        rewardedAdLib.activity = this.activity;
        rewardedAdLib.waterfall = sharedHelper;
        if (RewardedAdController.showLog) {
            Log.d("AdSdk-WaterFall-Reward", "WaterfallRewardedAdLib initialized.");
        }


        openAdLib = OpenAdHolder.openAdManager;
        openAdLib.activity = this.activity;
        openAdLib.container = (FrameLayout) openAdLib.activity.getWindow().getDecorView().getRootView();
        openAdLib.listener = sharedHelper;
        if (WaterfallOpenAd.showLog) {
            Log.d("AdSdk-WaterFall-Open", "WaterfallOpenLib initialized.");
        }


        bannerAdLib = BannerAdLibHolder.instance;
        bannerAdLib.activity = this.activity;
        bannerAdLib.waterfall = sharedHelper;
        // Banners are attached to the activity's content frame, not to the decor root used by
        // native and open ads.
        bannerAdLib.bannerContainer = this.activity.getWindow().getDecorView().getRootView().findViewById(android.R.id.content);
        Display defaultDisplay = bannerAdLib.activity.getWindowManager().getDefaultDisplay();
        DisplayMetrics metrics = new DisplayMetrics();
        defaultDisplay.getMetrics(metrics);
        bannerAdLib.screenWidth = metrics.widthPixels;
        bannerAdLib.density = metrics.density;
        // On Chromebooks the banner width is derived from the screen height.
        float bannerWidth = AdmobWaterfallAdManager.getInstance().isChromeBook()
                ? metrics.heightPixels * 720.0F / 1280.0F * 1.2F : metrics.widthPixels;
        // Pixels become dp for the adaptive size. For example, 1080 px wide at density 2.625 gives
        // 411 dp. On a Chromebook, a 1080 px height gives 1080 * 720 / 1280 * 1.2 = 729 px, which
        // is 364 dp at density 2.0.
        int adWidth = (int) (bannerWidth / metrics.density);
        bannerAdLib.adSize = AdSize.getPortraitAnchoredAdaptiveBannerAdSize(bannerAdLib.activity, adWidth);

        if (showLog) {
            Log.d("AdSdk-WaterFall-Helper", "init: WaterfallHelper initialized successfully.");
        }
    }

    /**
     * Parses ad IDs retrieved from Firebase and populates the appropriate list based on adIdsType.
     *
     * @param adIds       The comma-separated ad IDs to parse, each in the format "adType|priority|adUnit".
     * @param adIdsType The type of ad ID which needs to parse.
     */
    public final void processAdIds(String adIds, int adIdsType){
        // Items are appended to the existing list; it is not cleared here.
        List<AdIdItem> targetAdList;
        switch (adIdsType) {
            case 1:
                targetAdList = fullAdInfos;
                break;
            case 3:
                targetAdList = rewardedAdInfos;
                break;
            case 4:
                targetAdList = bannerAdInfos;
                break;
            default:
                Log.e("AdSdk-WaterFall-Helper", "Invalid adID type: " + adIdsType);
                targetAdList = null;
        }

        if (targetAdList == null) {
            Log.e("AdSdk-WaterFall-Helper", "Invalid targetAdList");
            return;
        }

        boolean containsFallbackHighPriority = false;

        String[] parts = adIds.split(",");
        int index = 0;
        // Parts are walked from the end, so the last configured entry gets index 0. index counts
        // every part, including unparseable ones, so item indexes can have gaps. For "a,b,c", c is
        // 0, b is 1 and a is 2.
        for (int i = parts.length - 1; i >= 0; i--) {
            String part = parts[i];
            AdIdItem adIdItem = parseAdItem(part, index, adIdsType);
            if (adIdItem != null) {
                if (!containsFallbackHighPriority) {
                    // Only the first match matters, so the flag stays true once set.
                    containsFallbackHighPriority = isFallbackHighPriority(adIdItem, adIdsType);
                }
                targetAdList.add(adIdItem);
            }

            index++;
        }

        // index is the number of parsed parts.
        handleMissingHighPriorityFallback(targetAdList, adIdsType, index, containsFallbackHighPriority);

        // List order comes from AdIdItem's natural ordering, and list positions are what the
        // indexes address.
        Collections.sort(targetAdList);
        if (showLog) {
            Log.d("AdSdk-WaterFall-Helper", "Sorted targetAdList: " + targetAdList);
        }

        // Get maxIndex ( size -1 ) of the target List
        int maxIndex = Math.max(targetAdList.size() - 1, 0);
        if (!updateAdIndexes(adIdsType, maxIndex)) {
            return;
        }


        if (adIdsType == 4) {
            bannerAdIndex = 0;
        }else {
            AtomicInteger currentIndexRef;
            switch (adIdsType) {
                case 1:
                    currentIndexRef = fullAdIndex;
                    break;
                case 3:
                    currentIndexRef = rewardedAdIndex;
                    break;
                default:
                    // To avoid errors in returns
                    currentIndexRef = new AtomicInteger(0);
            }

            // The persisted index can exceed the new max when the configured list shrank. It then
            // restarts at 0.
            if (currentIndexRef.get() > getMaxIndex(adIdsType)) {
                setCurrentIndex(0, adIdsType);

                if (showLog) {
                    Log.d("AdSdk-WaterFall-Helper", String.format("processWaterFallAdIds: Type %d ad current index updated to 0.", adIdsType));
                }
            }
        }

        // This runs on every parse and overrides the persisted full index. A max of 6 starts at 4;
        // a max of 1 starts at 0.
        if (adIdsType == 1 && lowMemory) {
            // On low memory devices, start near the end of the waterfall.
            int targetIndex = Math.max(0, getMaxIndex(adIdsType) - 2);
            setCurrentIndex(targetIndex, adIdsType);

            if (showLog) {
                Log.d("AdSdk-WaterFall-Helper", "processWaterFallAdIds: Low Memory, Type " + adIdsType + " ad max index updated.");
            }
        }
    }

    /**
     * Parses a single ad item from a given part of a comma-separated ad info string.
     *
     * @param part The string containing the ad info, expected in the format "adType|priority|adId".
     * @param partIndex The index of this part in the list of parts, used for tracking purposes.
     * @param adIdsType The type of ad ID which needs to parse.
     * @return An AdIdItem parsed from the part, or null if the part is in an invalid format.
     */
    private AdIdItem parseAdItem(String part, int partIndex, int adIdsType) {
        // Returns null unless the part has exactly three '|' fields. split drops trailing empty
        // fields, so "1|2|" has two fields. A field with spaces such as " 1" fails parseInt and is
        // logged.
        AdIdItem adIdItem = null;
        try {
            String[] adData = part.split("\\|");
            if (adData.length == 3) {
                if (showLog) {
                    Log.d("AdSdk-WaterFall-Helper", String.format(Locale.US,
                            "parseAdId: Parse Ad Id Success. The index is %d, The adIdsType is %d, The adType is %s, The priority is %s, The adUnit is %s",
                            partIndex, adIdsType, adData[0], adData[1], adData[2]));
                }
                int adType = Integer.parseInt(adData[0]);
                int priority = Integer.parseInt(adData[1]);
                String adUnit = adData[2];
                adIdItem = new AdIdItem(partIndex, adType, adIdsType, priority, adUnit);
            }
        } catch (NumberFormatException e) {
            Log.e("AdSdk-WaterFall-Helper", "Failed to parse ad info: " + part, e);
        }
        return adIdItem;
    }

    /**
     * Checks if the provided AdIdItem is configured as a fallback high priority ad for the specified ad type.
     *
     * @param adIdItem The AdIdItem to check.
     * @param adIdsType The type of ad IDs (1 for full ads or 3 for rewarded ads).
     * @return true if the item is a fallback high priority ad for the specified type, false otherwise.
     */
    private boolean isFallbackHighPriority(AdIdItem adIdItem, int adIdsType) {
        String adId = adIdItem.adId;
        // Only the high-priority unit counts. A list holding only the low-priority unit still gets
        // a fallback appended.
        return (adIdsType == 1 && adId.equals(adManager.highPriorityFullAdUnit)) ||
               (adIdsType == 3 && adId.equals(adManager.highPriorityRewardedAdUnit));
    }

    /**
     * Handles the scenario where a high priority fallback ad is missing for a given ad type.
     * If necessary, adds a fallback high priority ad or replaces the current fallback ad with a low priority one.
     *
     * @param targetAdList The list of ad IDs being processed.
     * @param adIdsType The type of ad IDs (1 for full ads or 3 for rewarded ads).
     * @param currentIndex The current index in the list for adding a new ad.
     * @param containsFallbackHighPriority Flag indicating whether the fallback high priority ad is already present.
     */
    private void handleMissingHighPriorityFallback(List<AdIdItem> targetAdList,
                                             int adIdsType,
                                             int currentIndex,
                                             boolean containsFallbackHighPriority) {
        // Banner lists never get a fallback.
        if (adIdsType != 1 && adIdsType != 3) {
            return;
        }

        if (!containsFallbackHighPriority) {
            addFallbackHighPriorityAd(targetAdList, adIdsType, currentIndex);
        } else if (lowMemory) {
            // The high-priority unit can stand anywhere in the list, so its position is looked up.
            int position = 0;
            while (!isFallbackHighPriority(targetAdList.get(position), adIdsType)) {
                position++;
            }
            replaceFallbackWithLowPriorityAd(targetAdList, adIdsType, position);
        } else {
            if (showLog) {
                Log.d("AdSdk-WaterFall-Helper", "replaceFallbackWithLowPriorityAd: This device is not a low memory device.");
            }
        }
    }

    /**
     * Adds a fallback high priority ad to the list for the specified ad type.
     *
     * @param targetAdList The list of ad IDs being processed.
     * @param adIdsType The type of ad IDs (1 for full ads or 3 for rewarded ads).
     * @param index The index at which the fallback ad should be added.
     */
    private void addFallbackHighPriorityAd(List<AdIdItem> targetAdList, int adIdsType, int index) {
        String adUnit;
        AdIdItem fallbackItem = null;

        switch (adIdsType) {
            case 1:
                // fallback to AdMob ad A
                adUnit = lowMemory ? adManager.lowPriorityFullAdUnit : adManager.highPriorityFullAdUnit;
                // The fallback's index equals the number of parsed parts, one past the last part's
                // index.
                fallbackItem = new AdIdItem(index, 1, adIdsType, 100, adUnit);

                if (showLog) {
                    Log.d("AdSdk-WaterFall-Helper", "addFallbackHighPriorityAd: Add fallback ad for full ad A. The adUnit id is " + adUnit);
                }
                break;
            case 3:
                // fallback to the AdMob rewarded ad
                adUnit = lowMemory ? adManager.lowPriorityRewardedAdUnit : adManager.highPriorityRewardedAdUnit;
                fallbackItem = new AdIdItem(index, 3, adIdsType, 110, adUnit);

                if (showLog) {
                    Log.d("AdSdk-WaterFall-Helper", "addFallbackHighPriorityAd: Add fallback ad for rewarded ad. The adUnit id is " + adUnit);
                }
                break;
        }

        if (fallbackItem != null) {
            targetAdList.add(fallbackItem);
        }
    }

    /**
     * Replaces a fallback ad with a low priority ad at the specified list position.
     *
     * @param targetAdList The list of ad IDs being processed.
     * @param adIdsType The type of ad IDs (1 for full ads or 3 for rewarded ads).
     * @param position The list position of the fallback ad that is to be replaced.
     */
    private void replaceFallbackWithLowPriorityAd(List<AdIdItem> targetAdList, int adIdsType, int position) {
        // Remove high priority fallback ad
        int index = targetAdList.remove(position).index;

        // The inserted unit keeps the removed unit's index, and the same priority as the fallback
        // it replaces: 100 for full, 110 for rewarded.
        switch (adIdsType) {
            case 1:
                // Replaced with the low priority full ad
                targetAdList.add(new AdIdItem(index, 1, adIdsType, 100, adManager.lowPriorityFullAdUnit));

                if (showLog) {
                    Log.d("AdSdk-WaterFall-Helper", "replaceFallbackWithLowPriorityAd: replace fallback ad for full ad A. The adUnit id is " + adManager.lowPriorityFullAdUnit);
                }
                break;
            case 3:
                // Replaced with the low priority rewarded ad
                targetAdList.add(new AdIdItem(index, 3, adIdsType, 110, adManager.lowPriorityRewardedAdUnit));

                if (showLog) {
                    Log.d("AdSdk-WaterFall-Helper", "replaceFallbackWithLowPriorityAd: replace fallback ad for rewarded ad. The adUnit id is " + adManager.lowPriorityRewardedAdUnit);
                }
                break;
        }
    }

    /**
     * Updates the maximum allowed index for the specified ad type.
     * The max index is calculated and persisted based on the total number of ads available.
     *
     * @param adIdsType The type of ad ID for which the max index needs to be updated.
     * @param maxIndex The calculated maximum index value to be set.
     * @return false if the ad type is unknown.
     */
    private boolean updateAdIndexes(int adIdsType, int maxIndex) {
        // Writes to storage only when the value changed. Returns false only for an unknown type.
        switch (adIdsType) {
            case 1:
                if (this.fullAdMaxIndex != maxIndex) {
                    this.fullAdMaxIndex = maxIndex;
                    BaseSdk.setIntegerForKey("full_ad_max_index", maxIndex);
                }
                break;
            case 3:
                if (this.rewardedAdMaxIndex != maxIndex) {
                    this.rewardedAdMaxIndex = maxIndex;
                    BaseSdk.setIntegerForKey("rewarded_ad_max_index", maxIndex);
                }
                break;
            case 4:
                if (this.bannerAdMaxIndex != maxIndex) {
                    this.bannerAdMaxIndex = maxIndex;
                    BaseSdk.setIntegerForKey("banner_ad_max_index", maxIndex);
                }
                break;
            default:
                Log.e("AdSdk-WaterFall-Helper", "updateAdIndexes: Unknown ad type: " + adIdsType);
                return false;
        }

        if (showLog) {
            Log.d("AdSdk-WaterFall-Helper", "updateAdIndexes: The max ad index of type " + adIdsType + " is " + maxIndex);
        }
        return true;
    }

    /**
     * Adds a new full ad wrapper to the loaded full ads list and manages ad state.
     * <p>
     * When a full ad is successfully loaded, this method:
     * <ul>
     *   <li>Adds the ad to the loaded full ads queue</li>
     *   <li>Updates the current index to 3 positions earlier (or 0 if less than 3)</li>
     *   <li>Synchronizes with the loading index</li>
     *   <li>Resets consecutive failure count</li>
     * </ul>
     *
     * @param adWrapper The wrapper containing the full ad to be added
     *
     */
    public final void addFullAdWrapper(LoadedAdWrapper adWrapper) {
        loadedFullAds.add(adWrapper);

        int loadedIndex = adWrapper.index;
        // The next start moves three steps toward index 0. A load at 5 gives 2, and a load at 1
        // gives 0.
        int newIndex = Math.max(0, loadedIndex - 3);
        setCurrentIndex(newIndex, 1);
        // Synchronize loading index
        fullAdLoadIndex.set(newIndex);

        // A successful full load ends the backoff sequence, so the next failure waits 10 s again.
        consecutiveFullAdFailures.set(0);
        BaseSdk.setIntegerForKey("consecutive_full_ad_failures", 0);

        if (showLog) {
            Log.d("AdSdk-WaterFall-Helper", String.format("addFullAdWrapper: Full ad loaded successfully at index %d. Persisted next session start index to %d. Reset failure count.", loadedIndex, newIndex));
        }
    }

    /**
     * Gets the number of loaded ads for the specified ad type.
     *
     * @param adIdsType The type of ad ID for which to count loaded ads.
     * @return The number of loaded ads for the specified type.
     */
    public final int getLoadedCount(int adIdsType) {
        // Banner and unknown types count as 0.
        int loadedCount;
        switch (adIdsType) {
            case 1:
                loadedCount = loadedFullAds.size();
                break;
            case 3:
                loadedCount = loadedRewardedAds.size();
                break;
            default:
                loadedCount = 0;
        }
        return loadedCount;
    }

    /**
     * Handles failures within a loading round for a specific ad type.
     * It increments the failure count and schedules the next loading round with a growing delay.
     *
     * @param adIdsType The type of ad that failed to load.
     */
    public final void handleRoundFailure(int adIdsType) {
        AtomicInteger failureCounter;
        String keyForFailureCount;

        switch (adIdsType) {
            case 1:
                failureCounter = consecutiveFullAdFailures;
                keyForFailureCount = "consecutive_full_ad_failures";
                break;
            case 3:
                failureCounter = consecutiveRewardedAdFailures;
                keyForFailureCount = "consecutive_rewarded_ad_failures";
                break;
            default:
                // Do not handle other ad types
                return;
        }

        // The count is persisted before the delay is chosen, so a restart continues the backoff.
        int currentFailureCount = failureCounter.incrementAndGet();
        BaseSdk.setIntegerForKey(keyForFailureCount, currentFailureCount);

        // caculate delay time
        final long delay;
        // Count 1 gives 10000 ms, count 3 gives 40000 ms, and count 4 or more gives 180000 ms.
        if (currentFailureCount - 1 < retryDelays.length) {
            delay = retryDelays[currentFailureCount - 1];
        } else {
            // If the initial three retries are exhausted, the delay will be fixed at 3 minutes
            delay = 180_000L; // 3 minutes in milliseconds
        }

        if (showLog) {
            Log.d("AdSdk-WaterFall-Helper", String.format("handleRoundFailure: Ad type %d failed %d time(s). Waiting for %d ms before next round.", adIdsType, currentFailureCount, delay));
        }

        if (loadRoundRunnable != null) {
            // Only this type's pending round is cancelled: each is posted with its failure counter
            // as token.
            handler.removeCallbacksAndMessages(failureCounter);
            loadRoundRunnable = null;
            Log.d("AdSdk-WaterFall-Helper", "handleRoundFailure: stop adLoadRoundHandler success!");
        }else {
            Log.d("AdSdk-WaterFall-Helper", "handleRoundFailure: no need to stop the adLoadRoundHandler");
        }

        loadRoundRunnable = () -> startLoadAdRound(adIdsType);
        handler.postAtTime(loadRoundRunnable, failureCounter, SystemClock.uptimeMillis() + delay);
    }

    /**
     * Picks the next ad ID to load for the specified ad type based on the current loading index
     * and loads it with the matching ad library.
     *
     * @param adIdsType The type of ad ID to load (1 full, 3 rewarded or 4 banner)
     *
     */
    public final void loadNextAd(int adIdsType) {
        if (showLog) {
            Log.d("AdSdk-WaterFall-Helper", "loadNextAd: Loading next ad.");
        }

        // Retrieve and prepare the current ad index to use.
        int currentIndex = 0;

        // The cursor's current value is used, then the cursor advances by one, capped at max. With
        // cursor 4 and max 4, item 4 loads again on every call; for full ads, fallbackAttempted
        // limits that to one load per round.
        if (adIdsType == 1) {
            // Two loads of a round run at once, so each takes its own index.
            synchronized (fullAdLoadIndex) {
                currentIndex = fullAdLoadIndex.get();
                int maxIndex = getMaxIndex(adIdsType);
                int newIndex = Math.min(currentIndex + 1, maxIndex);
                fullAdLoadIndex.set(newIndex);
            }
        }else if (adIdsType == 3) {
            currentIndex = rewardedAdLoadIndex.get();
            int maxIndex = getMaxIndex(adIdsType);
            int newIndex = Math.min(currentIndex + 1, maxIndex);
            rewardedAdLoadIndex.set(newIndex);
        }else {
            // Only banner and unknown types reach this branch.
            switch (adIdsType) {
                case 1:
                case 3:
                    currentIndex = getCurrentIndex(adIdsType);
                    break;
                case 4:
                    currentIndex = bannerAdIndex;
                    break;
                default:
                    Log.w("AdSdk-WaterFall-Helper", "Unknown ad type: " + adIdsType);
            }
        }

        AdIdItem adIdItem = null;
        // If (adIdsType=full_ad / rewarded_ad)
        // and (currentIndex > getMaxIndex(adIdsType))
        // which means that the currentIndex is illegal, we should not use the adIdItem.
        if (!((adIdsType == 1 || adIdsType == 3)
                && (currentIndex > getMaxIndex(adIdsType)))) {

            switch (adIdsType) {
                case 1:
                    if (!fullAdInfos.isEmpty()) {
                        adIdItem = fullAdInfos.get(currentIndex);
                    }
                    break;
                case 3:
                    if (!rewardedAdInfos.isEmpty()) {
                        adIdItem = rewardedAdInfos.get(currentIndex);
                    }
                    break;
                case 4:
                    if (!bannerAdInfos.isEmpty()) {
                        adIdItem = bannerAdInfos.get(currentIndex);
                    }
                    break;
                default:
                    Log.w("AdSdk-WaterFall-Helper", "Unknown ad type: " + adIdsType);
            }

            if (showLog) {
                Log.d("AdSdk-WaterFall-Helper", String.format("getNextAdIdToLoad: currentAdIndex of ad queue %d is %d", adIdsType, currentIndex));
            }
        } else {
            int maxIndex = getMaxIndex(adIdsType);
            if (adIdsType == 1) {
                fullAdLoadIndex.set(maxIndex);
            } else {
                rewardedAdLoadIndex.set(maxIndex);
            }

            if (showLog) {
                Log.w("AdSdk-WaterFall-Helper",
                        "getNextAdIdToLoad: Attempted to load ad beyond max index. Index: " + currentIndex + ", Max: "
                        + maxIndex);
            }
        }

        if (adIdItem == null) {
            if (showLog) {
                Log.d("AdSdk-WaterFall-Helper", "loadNextAd:adId is empty.");
            }
            return;
        }

        if (adIdsType == 1) {
            AdIdItem targetAdItem = adIdItem;
            // The ad at the max index is only loaded once per round.
            if (targetAdItem.index == getMaxIndex(adIdsType) && fallbackAttempted.getAndSet(true)) {
                if (showLog) {
                    Log.d("AdSdk-WaterFall-Helper", "loadAdInternal: Fallback ad has already been attempted in this round. Skipping.");
                }
                return;
            }
        }

        if (showLog) {
            Log.d("AdSdk-WaterFall-Helper", "loadAdByType: Loading ad with type "
                    + adIdItem.adType);
        }

        // Select and load the appropriate ad type based on the resolved ID.
        switch (adIdItem.adType) {
            case 1:
                if (fullAdLib != null) {
                    fullAdLib.loadAd(adIdItem);
                }
                break;
            case 2:
                if (nativeAdLib != null) {
                    nativeAdLib.loadNativeAd(adIdItem);
                }
                break;
            case 3:
                if (rewardedAdLib != null) {
                    rewardedAdLib.loadRewardedAd(adIdItem);
                }
                break;
            case 4:
            case 5:
                if (bannerAdLib != null) {
                    bannerAdLib.loadAd(adIdItem);
                }
                break;
            default:
                Log.w("AdSdk-WaterFall-Helper", "Unknown ad type: " + adIdItem.adType);
        }
    }

    // Full ads are loaded on the executor so that two can load in parallel.
    public final void loadNextAdAsync(int adIdsType) {
        // Full ads load on the executor; rewarded and banner ads load on the calling thread.
        if (adIdsType == 1) {
            loadExecutor.execute(() -> loadNextAd(adIdsType));
        } else {
            loadNextAd(adIdsType);
        }
    }

    /**
     * Initiates a new round of ad loading for a specified ad type.
     *
     * @param adIdsType The type of ad to load: 1 for full-screen ads, 3 for rewarded ads.
     */
    public final void startLoadAdRound(int adIdsType) {
        // Resync round index
        if (adIdsType == 1) {
            // The cursor resyncs before the checks below, so even a skipped round resets it to the
            // persisted start.
            fullAdLoadIndex.set(fullAdIndex.get());
        } else if (adIdsType == 3) {
            rewardedAdLoadIndex.set(rewardedAdIndex.get());
        }

        // Remove-ads mode stops only full rounds; rewarded rounds still run.
        if (adIdsType == 1 && adManager.getRemoveAdMode()) {
            Log.d("AdSdk-WaterFall-Helper", "startLoadAdRound: Ads are removed.");
            return;
        }

        if (adIdsType == 1) {
            // Cleared before the empty and limit checks, so any call for type 1 re-arms the
            // fallback.
            fallbackAttempted.set(false);
            if (fullAdInfos.isEmpty()) {
                Log.e("AdSdk-WaterFall-Helper", "startLoadAdRound: No valid ad info found in WaterFallAdIds.");
                return;
            }
            // Full ads are capped at 2 cached, and rewarded ads at 1.
            if (getLoadedCount(adIdsType) >= 2) {
                Log.d("AdSdk-WaterFall-Helper", "startLoadAdRound: The cached full ads have reached the limit. skipping.");
                return;
            }
        } else if (adIdsType == 3) {
            if (rewardedAdInfos.isEmpty()) {
                Log.e("AdSdk-WaterFall-Helper", "startLoadAdRound: No valid ad info found in WaterFallAdIdsRewarded.");
                return;
            }
            if (getLoadedCount(adIdsType) >= 1) {
                Log.d("AdSdk-WaterFall-Helper", "startLoadAdRound: The cached rewarded ads have reached the limit. skipping.");
                return;
            }
        }

        if (showLog) {
            Log.d("AdSdk-WaterFall-Helper", "startLoadAdRound: Initiating new ad loading round of adIdsType " + adIdsType);
        }

        // this is for analytics
        if (adIdsType == 1) {
            // A full round starts a trace only while timerStarted is false. A rewarded round
            // starts one every time.
            if (!timerStarted.get()) {
                HashMap<String, String> params = new HashMap<>();
                params.put("totalMemory", String.valueOf(totalMemory));
                FirebaseSdk.startTrace("req_round_waterfall_fullad", params);

                if (showLog) {
                    Log.d("AdSdk-WaterFall-Helper", "initRoundLoadTimer: Timer initiated. The Memory is " + totalMemory);
                }
            } else {
                Log.d("AdSdk-WaterFall-Helper", "initRoundLoadTimer: Timer initiated. Ad Load Round Time has been recorded.");
            }
        }else {
            HashMap<String, String> params = new HashMap<>();
            params.put("totalMemory", String.valueOf(totalMemory));
            FirebaseSdk.startTrace("req_round_waterfall_rewarded", params);

            if (showLog) {
                Log.d("AdSdk-WaterFall-Helper", "initRoundLoadTimer: Timer initiated. The Memory is " + totalMemory);
            }
        }

        switch (adIdsType) {
            case 1 -> {
                // Loading two ads in parallel
                loadNextAdAsync(1);
                loadNextAdAsync(1);
            }
            case 3 -> loadNextAdAsync(3);
        }
    }

    /**
     * Retrieves the current index for full or rewarded ads; other types yield 0.
     *
     * @param adIdsType The type of ad for which to get the current index.
     * @return The current index for the specified ad type.
     */
    private int getCurrentIndex(int adIdsType) {
        // Other types yield 0.
        switch (adIdsType) {
            case 1:
                return fullAdIndex.get();
            case 3:
                return rewardedAdIndex.get();
            default:
                // To avoid errors in returns
                return new AtomicInteger(0).get();
        }
    }
}
