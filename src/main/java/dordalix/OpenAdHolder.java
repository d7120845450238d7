/*
 * Holds one process-wide WaterfallOpenAd, created when this class is first initialized.
 */
package dordalix;

import ads.banner.WaterfallOpenAd;

public abstract class OpenAdHolder {
    public final static WaterfallOpenAd openAdManager = new WaterfallOpenAd();
}
