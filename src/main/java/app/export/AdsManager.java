package app.export;

import android.app.Activity;
import android.content.Context;

import app.consent.AdRequest;
import app.consent.ConsentDebugSettings;
import app.consent.ConsentInformation;
import app.consent.ConsentManager;
import app.consent.ConsentResult;

/**
 * Process-wide singleton. The first call's context is used to obtain consent information, and
 * contexts passed to later calls are ignored.
 */
public class AdsManager {

    private static AdsManager instance;

    private final ConsentInformation consentInfo;

    private AdsManager(Context context) {
        consentInfo = ConsentManager.getConsentInformation(context);
    }

    public static AdsManager getInstance(Context context){
        if (instance == null) {
            instance = new AdsManager(context);
        }
        return instance;
    }

    public boolean canRequestAds() {
        return consentInfo.canRequestAds();
    }

    /**
     * Refreshes consent information, then shows the consent form only when one is required. Both
     * success and failure reach the callback.
     */
    public void requestConsent(Activity activity, ConsentCallback callback) {
        ConsentDebugSettings debugSettings = new ConsentDebugSettings.ConsentDebugSettingsBuilder(activity)
                .addTestDeviceHashedId("TEST-DEVICE-HASHED-ID")
                .build();
        AdRequest request = new AdRequest.AdRequestBuilder()
                .setConsentDebugSettings(debugSettings)
                .build();

        consentInfo.requestConsentInfoUpdate(activity,
                request,
                () -> loadConsentForm(activity, callback),
                result -> notifyConsentError(callback, result));
    }

    private static void loadConsentForm(Activity activity, ConsentCallback callback) {
        ConsentManager.loadAndShowConsentFormIfRequired(activity, consentError -> notifyConsentResult(callback, consentError));
    }

    private static void notifyConsentResult(ConsentCallback callback, ConsentResult consentError) {
        callback.onConsentResult(consentError);
    }

    /**
     * An update failure is reported through the same callback as a form result.
     */
    private static void notifyConsentError(ConsentCallback callback, ConsentResult consentError) {
        callback.onConsentResult(consentError);
    }

    public interface ConsentCallback {
        void onConsentResult(ConsentResult consentError);
    }
}
