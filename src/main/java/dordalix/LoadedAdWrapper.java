/*
 * Holds one loaded ad of a single kind, with the waterfall index and priority it was loaded at.
 * Each constructor fills only its own ad field and fixes type to 1, 2 or 3, so type tells which
 * field is set. compareTo puts higher priority first: with priorities 5 and 2, Integer.compare(2,
 * 5) is negative, so the 5 sorts ahead.
 */
package dordalix;

import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.rewarded.RewardedAd;

/**
 * 封装已加载的广告对象，支持Interstitial、Native和Rewarded广告类型
 * 用于优先级队列管理，支持广告的优先级排序
 */
public final class LoadedAdWrapper implements Comparable {
    public InterstitialAd interstitialAd;
    public RewardedAd rewardedAd;
    public NativeAd nativeAd;
    public final int type;  // 1: Interstitial, 2: Native, 3: Rewarded
    public final int priority;  // 广告优先级，值越大优先级越高
    public final int index;     // 在瀑布流队列中的索引

    public LoadedAdWrapper(InterstitialAd interstitialAd, int index, int priority) {
        this.interstitialAd = interstitialAd;
        this.index = index;
        this.priority = priority;
        this.type = 1;
    }

    public LoadedAdWrapper(NativeAd nativeAd, int index, int priority) {
        this.nativeAd = nativeAd;
        this.index = index;
        this.priority = priority;
        this.type = 2;
    }

    public LoadedAdWrapper(RewardedAd rewardedAd, int index, int priority) {
        this.rewardedAd = rewardedAd;
        this.index = index;
        this.priority = priority;
        this.type = 3;
    }

    @Override
    public int compareTo(Object o) {
        // 按优先级降序排序（优先级值越大越靠前）
        return Integer.compare(((LoadedAdWrapper) o).priority, this.priority);
    }
}
