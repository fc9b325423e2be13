/*
 * Stand-in for Google Mobile Ads' OnUserEarnedRewardListener (an ad service, not served here): told
 * when the user has watched a rewarded ad to its end.
 */
package com.google.android.gms.ads;

public interface OnUserEarnedRewardListener {

    void onUserEarnedReward();
}
