/*
 * Stand-in for Google Mobile Ads' OnUserEarnedRewardListener (an ad service, not served here): told
 * when the user has watched a rewarded ad to its end.
 */
package r6;

public interface OnUserEarnedRewardListener {

    void onUserEarnedReward();
}
