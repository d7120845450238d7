/*
 * Holds the single banner lib that AdmobWaterfallAdManager's banner-loading and pause calls reach.
 */
package dordalix;

import ads.banner.WaterfallBannerAd;

public abstract class BannerAdLibHolder {
    public final static WaterfallBannerAd instance = new WaterfallBannerAd();
}
