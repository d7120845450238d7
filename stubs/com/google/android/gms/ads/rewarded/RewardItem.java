// Stand-in for Google Mobile Ads, which is not served here (see README): called members only.
package com.google.android.gms.ads.rewarded;

/**
 * The reward a user earned.
 */
public interface RewardItem {
}
