/*
 * Wraps the User Messaging Platform consent flow in one shared instance. requestConsent first
 * refreshes consent information. If that succeeds, it loads the consent form and shows it only
 * when the platform says one is required. A failed update and the form's outcome both end in the
 * caller's ConsentCallback with a FormError. canRequestAds passes through the platform's current
 * consent state.
 */
package app.export;

import android.app.Activity;
import android.content.Context;

import com.google.android.ump.ConsentDebugSettings;
import com.google.android.ump.ConsentInformation;
import com.google.android.ump.ConsentRequestParameters;
import com.google.android.ump.FormError;
import com.google.android.ump.UserMessagingPlatform;

public class AdsManager {

    private static AdsManager instance;

    private final ConsentInformation consentInfo;

    private AdsManager(Context context) {
        consentInfo = UserMessagingPlatform.getConsentInformation(context);
    }

    /**
     * Creates the instance lazily. Only the first context passed is used; later calls return the
     * same object whatever context they pass.
     */
    public static AdsManager getInstance(Context context){
        if (instance == null) {
            instance = new AdsManager(context);
        }
        return instance;
    }

    public boolean canRequestAds() {
        return consentInfo.canRequestAds();
    }

    public void requestConsent(Activity activity, ConsentCallback callback) {
        // The debug settings register a hashed test device id and are attached to every consent
        // request.
        ConsentDebugSettings debugSettings = new ConsentDebugSettings.Builder(activity)
                .addTestDeviceHashedId("TEST-DEVICE-HASHED-ID")
                .build();
        ConsentRequestParameters request = new ConsentRequestParameters.Builder()
                .setConsentDebugSettings(debugSettings)
                .build();

        consentInfo.requestConsentInfoUpdate(activity,
                request,
                () -> loadConsentForm(activity, callback),
                result -> notifyConsentError(callback, result));
    }

    private static void loadConsentForm(Activity activity, ConsentCallback callback) {
        UserMessagingPlatform.loadAndShowConsentFormIfRequired(activity, consentError -> notifyConsentResult(callback, consentError));
    }

    private static void notifyConsentResult(ConsentCallback callback, FormError consentError) {
        callback.onConsentResult(consentError);
    }

    private static void notifyConsentError(ConsentCallback callback, FormError consentError) {
        callback.onConsentResult(consentError);
    }

    public interface ConsentCallback {
        void onConsentResult(FormError consentError);
    }
}
