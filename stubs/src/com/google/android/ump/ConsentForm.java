/*
 * Stand-in for the Google User Messaging Platform's ConsentForm (a consent service for ads, not
 * served here): only its dismissal listener, which UserMessagingPlatform tells at once.
 */
package com.google.android.ump;

public interface ConsentForm {

    interface OnConsentFormDismissedListener {
        void onConsentFormDismissed(FormError error);
    }
}
