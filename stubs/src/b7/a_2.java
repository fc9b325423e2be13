/*
 * Stand-in for Google Mobile Ads' InterstitialAd (an ad service, not served here), under the names
 * the app calls it by: b(...) loads one, c(callback) sets its full-screen callback, e(activity)
 * shows it. It loads at once and, when shown, calls back on the main looper as a finished ad does:
 * shown, then dismissed.
 */
package b7;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import r6.f_2;
import r6.k_2;

public class a_2 {

    private final String adUnitId;
    private k_2 callback;

    private a_2(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public static void b(Context context, String adUnitId, f_2 adRequest, b_2 loadCallback) {
        loadCallback.b(new a_2(adUnitId));
    }

    public void c(k_2 callback) {
        this.callback = callback;
    }

    public void e(Activity activity) {
        Handler handler = new Handler(Looper.getMainLooper());
        handler.post(() -> {
            // The callback is read when the ad calls back, so one cleared meanwhile hears nothing.
            if (callback != null) {
                callback.e();
            }
        });
        handler.post(() -> {
            if (callback != null) {
                callback.b();
            }
        });
    }
}
