package app.ads;

import android.app.Activity;

import com.jalsario.relax.color.App;

import b7.a_2;
import b7.b_2;
import r6.f_2;
import r6.k_2;
import r6.l_2;

/**
 * An interstitial, loaded when it is made. When it has been shown and dismissed, or could not be
 * shown, onFinished runs.
 */
public class AdmobInterstitial implements AdHandler {

    private final OnFinished onFinished;
    private a_2 interstitialAd;
    private boolean shown;

    public AdmobInterstitial(String adUnitId, OnFinished onFinished) {
        this.onFinished = onFinished;
        a_2.b(App.getInstance(), adUnitId, new f_2.a_2().c(), new b_2() {
            @Override
            public void a(l_2 loadAdError) {
                interstitialAd = null;
            }

            @Override
            public void b(a_2 ad) {
                interstitialAd = ad;
            }
        });
    }

    @Override
    public boolean isLoaded() {
        return interstitialAd != null && !shown;
    }

    @Override
    public void show(Activity activity) {
        // An interstitial is shown once.
        shown = true;
        interstitialAd.c(new k_2() {
            @Override
            public void b() {
                onFinished.onFinished();
            }

            @Override
            public void c(r6.a_2 adError) {
                onFinished.onFinished();
            }
        });
        interstitialAd.e(activity);
    }

    @Override
    public void onDestroy() {
        if (interstitialAd != null) {
            interstitialAd.c(null);
            interstitialAd = null;
        }
    }
}
