package app.ads;

import ads.AdsInitHelper;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

/**
 * The game screen's view of the ads SDK start: ready, starting, or asked to start. The state is
 * AdsInitHelper's, so the main and game screens share one start.
 */
public class ConsentManager {

    private static ConsentManager instance;

    public static synchronized ConsentManager getInstance() {
        if (instance == null) {
            instance = new ConsentManager();
        }
        return instance;
    }

    public boolean isReady() {
        return AdsInitHelper.getInstance().isReady();
    }

    public boolean isLoading() {
        return AdsInitHelper.getInstance().isLoading();
    }

    /** Starts the SDK if needed; the listener runs once it is ready. */
    public void request(OnInitializationCompleteListener listener) {
        AdsInitHelper.getInstance().initialize(listener);
    }
}
