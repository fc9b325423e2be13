/*
 * Stand-in for Google Mobile Ads' RewardedAdLoadCallback (an ad service, not served here).
 */
package r6;

public abstract class RewardedAdLoadCallback {

    public void onAdLoaded(RewardedAd rewardedAd) {
    }

    public void onAdFailedToLoad(l_2 loadAdError) {
    }
}
