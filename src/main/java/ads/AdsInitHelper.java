package ads;

import com.jalsario.relax.color.App;

import java.util.ArrayList;
import java.util.List;

import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

/**
 * Starts the ads SDK once per process and runs what waits for it. Listeners given before the SDK
 * is ready run when it becomes ready; later ones run at once.
 */
public class AdsInitHelper {

    private static AdsInitHelper instance;

    private final List<OnInitializationCompleteListener> waiting = new ArrayList<>();
    private InitializationStatus status;
    private boolean loading;
    private boolean failed;

    public static synchronized AdsInitHelper getInstance() {
        if (instance == null) {
            instance = new AdsInitHelper();
        }
        return instance;
    }

    /** Starts the SDK unless it is started or starting, and runs the listener once it is ready. */
    public void initialize(OnInitializationCompleteListener listener) {
        runWhenReady(listener);
        if (status == null && !loading) {
            loading = true;
            failed = false;
            MobileAds.initialize(App.getInstance(), this::onInitialized);
        }
    }

    public void runWhenReady(OnInitializationCompleteListener listener) {
        if (status != null) {
            listener.onInitializationComplete(status);
        } else {
            waiting.add(listener);
        }
    }

    public boolean isReady() {
        return status != null;
    }

    public boolean isLoading() {
        return loading;
    }

    /** True when the last start ended without a status; the next initialize tries again. */
    public boolean hasFailed() {
        return failed;
    }

    private void onInitialized(InitializationStatus initializationStatus) {
        loading = false;
        if (initializationStatus == null) {
            failed = true;
            return;
        }
        status = initializationStatus;
        List<OnInitializationCompleteListener> ready = new ArrayList<>(waiting);
        waiting.clear();
        for (OnInitializationCompleteListener listener : ready) {
            listener.onInitializationComplete(status);
        }
    }
}
