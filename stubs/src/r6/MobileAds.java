/*
 * Stand-in for Google Mobile Ads' MobileAds (an ad service, not served here): initialize starts
 * the SDK, which here is ready at once.
 */
package r6;

import android.content.Context;

import w6.OnInitializationCompleteListener;
import w6.b_2;

public final class MobileAds {

    private MobileAds() {
    }

    public static void initialize(Context context, OnInitializationCompleteListener listener) {
        listener.onInitializationComplete(new b_2());
    }
}
