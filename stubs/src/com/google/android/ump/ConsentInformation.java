/*
 * Stand-in for the Google User Messaging Platform's ConsentInformation (a consent service for ads,
 * not served here). Here no consent is required: an update succeeds at once, and from then on ads
 * may be requested.
 */
package com.google.android.ump;

import android.app.Activity;

public class ConsentInformation {

    private boolean updated;

    ConsentInformation() {
    }

    public boolean canRequestAds() {
        return updated;
    }

    public void requestConsentInfoUpdate(Activity activity, ConsentRequestParameters params,
                                         OnConsentInfoUpdateSuccessListener onSuccess,
                                         OnConsentInfoUpdateFailureListener onFailure) {
        updated = true;
        onSuccess.onConsentInfoUpdateSuccess();
    }

    public interface OnConsentInfoUpdateSuccessListener {
        void onConsentInfoUpdateSuccess();
    }

    public interface OnConsentInfoUpdateFailureListener {
        void onConsentInfoUpdateFailure(FormError error);
    }
}
