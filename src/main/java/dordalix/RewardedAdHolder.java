/*
 * Holds one process-wide RewardedAdController, created when this class is first initialized.
 */
package dordalix;

public abstract class RewardedAdHolder {
    public final static RewardedAdController rewardedController = new RewardedAdController();
}
