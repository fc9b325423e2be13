/*
 * Stand-in for Google Mobile Ads' RewardedAd (an ad service, not served here). It loads at once
 * and, when shown, calls back on the main looper as a finished ad does: shown, reward earned,
 * dismissed.
 */
package r6;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class RewardedAd {

    private final String adUnitId;
    private k_2 callback;

    private RewardedAd(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public static void load(Context context, String adUnitId, f_2 adRequest, RewardedAdLoadCallback loadCallback) {
        loadCallback.onAdLoaded(new RewardedAd(adUnitId));
    }

    public void setFullScreenContentCallback(k_2 callback) {
        this.callback = callback;
    }

    public void show(Activity activity, OnUserEarnedRewardListener rewardListener) {
        Handler handler = new Handler(Looper.getMainLooper());
        handler.post(() -> {
            // The callback is read when the ad calls back, so one cleared meanwhile hears nothing.
            if (callback != null) {
                callback.e();
            }
        });
        handler.post(rewardListener::onUserEarnedReward);
        handler.post(() -> {
            if (callback != null) {
                callback.b();
            }
        });
    }
}
