package com.jalsario.relax.color.ads.analytics;

import app.export.Analytics;

/**
 * Reports each ad shown, by its type, to the app's analytics.
 */
public class AdsDataHelper {

    public enum AdsType {
        banner, interstitial
    }

    private static AdsDataHelper instance;

    public static synchronized AdsDataHelper getInstance() {
        if (instance == null) {
            instance = new AdsDataHelper();
        }
        return instance;
    }

    public void sendAdEvent(AdsType type) {
        Analytics.logEvent("AdShown_" + type.name());
    }
}
