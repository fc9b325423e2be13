package app.ads;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;

import com.jalsario.relax.color.App;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;

/**
 * A rewarded-format ad shown as a full-screen ad with no reward, loaded when it is made. It may be
 * shown within an hour of loading, as a loaded ad expires after that. onFinished runs once, when
 * the ad is dismissed or could not be shown, or when the host gets the result of the ad's screen.
 */
public class FullscreenAd implements AdHandler {

    private static final String AD_UNIT_ID = "ca-app-pub-0000000000000000/2222222222";
    private static final long EXPIRY_MILLIS = 60 * 60 * 1000L;

    private final OnFinished onFinished;
    private RewardedAd rewardedAd;
    private long loadedAtMillis;
    private boolean shown;
    private boolean showing;

    public FullscreenAd(OnFinished onFinished) {
        this.onFinished = onFinished;
        RewardedAd.load(App.getInstance(), AD_UNIT_ID, new AdRequest.Builder().build(), new RewardedAdLoadCallback() {
            @Override
            public void onAdLoaded(RewardedAd ad) {
                rewardedAd = ad;
                loadedAtMillis = SystemClock.elapsedRealtime();
            }
        });
    }

    @Override
    public boolean isLoaded() {
        return rewardedAd != null && !shown;
    }

    public boolean canShow() {
        return isLoaded() && SystemClock.elapsedRealtime() - loadedAtMillis < EXPIRY_MILLIS;
    }

    @Override
    public void show(Activity activity) {
        shown = true;
        showing = true;
        rewardedAd.setFullScreenContentCallback(new FullScreenContentCallback() {
            @Override
            public void onAdDismissedFullScreenContent() {
                finishAd();
            }

            @Override
            public void onAdFailedToShowFullScreenContent(AdError adError) {
                finishAd();
            }
        });
        rewardedAd.show(activity, () -> {
            // Shown in place of an interstitial: the reward is not given.
        });
    }

    /** The ad's own screen has closed when its result reaches the host. */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        finishAd();
    }

    @Override
    public void onDestroy() {
        if (rewardedAd != null) {
            rewardedAd.setFullScreenContentCallback(null);
            rewardedAd = null;
        }
        showing = false;
    }

    private void finishAd() {
        if (showing) {
            showing = false;
            onFinished.onFinished();
        }
    }
}
