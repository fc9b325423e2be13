/*
 * Holds the application-wide objects and builds them on demand. onCreate stores the instance that
 * getInstance and the static helpers use, and registers ActivityTracker for activity lifecycle
 * callbacks. The secure storage, the API client and the billing helper are each created lazily in
 * a synchronized getter, so the first caller builds one object and later callers share it. The API
 * token lives in secure storage under one key; setToken and clearSession change the stored token
 * and the cached client together. Readiness of the storage and of the downloader is announced
 * through sticky EventBus events.
 */
package com.jalsario.relax.color;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import androidx.annotation.NonNull;
import androidx.work.Configuration;

import com.jalsario.relax.color.api.APIService;
import com.jalsario.relax.color.api.ServiceGenerator;
import com.jalsario.relax.color.model.DownloaderReadyEvent;
import com.jalsario.relax.color.model.PreferencesReadyEvent;
import com.jalsario.relax.color.ui.activity.LoadingActivity;

import org.greenrobot.eventbus.EventBus;
import org.solovyev.android.checkout.Billing;

import app.storage.SecureStorage;
import common.ActivityTracker;

public class App extends Application implements Configuration.Provider {

    /**
     * Key of the API token in secure storage; setToken, getApiService and clearSession must all
     * use this same key.
     */
    private static final String TOKEN_KEY = "api_token";

    /**
     * Set in onCreate and null until then, so getInstance and dpToPx must not be called before the
     * application is created.
     */
    private static App instance;

    private SecureStorage secureStorage;
    private APIService apiService;
    private Billing billing;

    public static App getInstance() {
        return instance;
    }

    /**
     * Multiplies by the display density and rounds to the nearest pixel: at a density of 2.75, 16
     * dp gives 44 px.
     */
    public static int dpToPx(int dp) {
        return Math.round(dp * instance.getResources().getDisplayMetrics().density);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        registerActivityLifecycleCallbacks(ActivityTracker.getInstance());
    }

    /** Opens the secure storage off the main thread, then tells the loading screen. */
    public void initSecureStorageAsync() {
        new Thread(() -> {
            getSecureStorage();
            // Posted sticky, so a subscriber that registers after the storage is ready still
            // receives the event.
            EventBus.getDefault().postSticky(new PreferencesReadyEvent());
        }).start();
    }

    public void initDownloader() {
        EventBus.getDefault().postSticky(new DownloaderReadyEvent());
    }

    public synchronized SecureStorage getSecureStorage() {
        if (secureStorage == null) {
            secureStorage = new SecureStorage(this);
        }
        return secureStorage;
    }

    public boolean isNetworkConnected() {
        ConnectivityManager manager = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
        // A missing ConnectivityManager counts the same as no active network.
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    public boolean isLowMemory() {
        ActivityManager manager = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
        return manager != null && manager.isLowRamDevice();
    }

    /** Keeps the server's token and builds the API client that sends it. */
    public synchronized void setToken(String token) {
        getSecureStorage().edit().putString(TOKEN_KEY, token).apply();
        // Replaces the cached client, so later getApiService calls send the new token.
        apiService = ServiceGenerator.createService(APIService.class, token);
    }

    public synchronized APIService getApiService() {
        if (apiService == null) {
            // Rebuilds the client from the stored token after clearSession or at first use; with
            // no token saved, the default null is passed.
            apiService = ServiceGenerator.createService(APIService.class, getSecureStorage().getString(TOKEN_KEY, null));
        }
        return apiService;
    }

    /** Sync needs the network. */
    public boolean isSyncDisabled() {
        return !isNetworkConnected();
    }

    /** Forgets the server session: its token and the client that sent it. */
    public synchronized void clearSession() {
        getSecureStorage().edit().remove(TOKEN_KEY).apply();
        // Dropping the cached client makes the next getApiService rebuild it from storage, where
        // the token has now been removed.
        apiService = null;
    }

    public void restartApp() {
        // NEW_TASK is required to start an activity from the application context, and CLEAR_TASK
        // drops the current back stack so the app starts over from the loading screen.
        startActivity(new Intent(this, LoadingActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
    }

    public synchronized Billing getBillingHelper() {
        if (billing == null) {
            billing = new Billing(this, new Billing.DefaultConfiguration() {
                /** The store's public key that purchases are verified with. */
                @Override
                public String getPublicKey() {
                    return getString(R.string.billing_public_key);
                }
            });
        }
        return billing;
    }

    /**
     * WorkManager (the event music clean-up) initialises itself from this on first use; the
     * manifest has no androidx.startup provider to do it at start.
     */
    @NonNull
    @Override
    public Configuration getWorkManagerConfiguration() {
        return new Configuration.Builder().build();
    }
}
