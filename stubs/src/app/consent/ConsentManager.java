/*
 * Stand-in for the Google User Messaging Platform's UserMessagingPlatform (a consent service for
 * ads, not served here), under the names the app calls it by. There is one consent state per
 * process; no consent form is ever required, so asking for one reports no error at once.
 */
package app.consent;

import android.app.Activity;
import android.content.Context;

public final class ConsentManager {

    private static ConsentInformation consentInformation;

    private ConsentManager() {
    }

    public static synchronized ConsentInformation getConsentInformation(Context context) {
        if (consentInformation == null) {
            consentInformation = new ConsentInformation();
        }
        return consentInformation;
    }

    public static void loadAndShowConsentFormIfRequired(Activity activity, OnConsentFormDismissedListener listener) {
        listener.onConsentFormDismissed(null);
    }

    public interface OnConsentFormDismissedListener {
        void onConsentFormDismissed(ConsentResult error);
    }
}
