/*
 * Stand-in for the Google User Messaging Platform's ConsentInformation (a consent service for ads,
 * not served here), under the names the app calls it by. Here no consent is required: an update
 * succeeds at once, and from then on ads may be requested.
 */
package app.consent;

import android.app.Activity;

public class ConsentInformation {

    private boolean updated;

    ConsentInformation() {
    }

    public boolean canRequestAds() {
        return updated;
    }

    public void requestConsentInfoUpdate(Activity activity, AdRequest request,
                                         OnUpdateSuccessListener onSuccess,
                                         OnUpdateFailureListener onFailure) {
        updated = true;
        onSuccess.onConsentInfoUpdateSuccess();
    }

    public interface OnUpdateSuccessListener {
        void onConsentInfoUpdateSuccess();
    }

    public interface OnUpdateFailureListener {
        void onConsentInfoUpdateFailure(ConsentResult error);
    }
}
