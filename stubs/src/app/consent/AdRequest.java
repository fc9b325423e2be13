/*
 * Stand-in for the Google User Messaging Platform's ConsentRequestParameters (a consent service for
 * ads, not served here), under the names the app calls it by: AdRequest, built with
 * AdRequestBuilder.
 */
package app.consent;

public class AdRequest {

    private final ConsentDebugSettings consentDebugSettings;

    private AdRequest(ConsentDebugSettings consentDebugSettings) {
        this.consentDebugSettings = consentDebugSettings;
    }

    public static class AdRequestBuilder {

        private ConsentDebugSettings consentDebugSettings;

        public AdRequestBuilder setConsentDebugSettings(ConsentDebugSettings consentDebugSettings) {
            this.consentDebugSettings = consentDebugSettings;
            return this;
        }

        public AdRequest build() {
            return new AdRequest(consentDebugSettings);
        }
    }
}
