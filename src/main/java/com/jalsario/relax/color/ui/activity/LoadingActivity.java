/*
 * Splash screen that drives startup through a chain of sticky EventBus events and shows combined
 * progress. onResume inflates the layout asynchronously once, registers for events and starts
 * initialization. Each handler clears its sticky event, sets a flag, redraws progress and starts
 * the next stage: preferences, remote config, sounds, downloader, then the data and events
 * downloads. When the animated bar reaches its maximum, MainActivity opens with this activity's
 * extras and this activity finishes.
 */
package com.jalsario.relax.color.ui.activity;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.content.Intent;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.asynclayoutinflater.view.AsyncLayoutInflater;
import androidx.core.content.res.ResourcesCompat;

import com.jalsario.relax.color.App;
import com.jalsario.relax.color.R;
import com.jalsario.relax.color.api.AmazonApi;
import com.jalsario.relax.color.model.DownloaderReadyEvent;
import com.jalsario.relax.color.model.PreferencesReadyEvent;
import com.jalsario.relax.color.model.SoundsReadyEvent;
import com.tenjin.android.TenjinSDK;

import app.export.Analytics;
import app.export.SoundManager;
import app.export.RemoteConfig;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import startup.AppInitializer;

import events.EventsPreCachedEvent;
import events.RemoteConfigUpdatedEvent;
import events.UpdateColoringEventsEvent;
import events.UpdateDataEvent;

public class LoadingActivity extends AppCompatActivity {

    private ProgressBar progressBar;
    private TextView loadingText;

    /**
     * Each flag records one finished stage; the weights in updateProgress add up to 100 when all
     * are set.
     */
    private boolean dataUpdated;
    private boolean coloringEventsUpdated;
    private boolean preferencesReady;
    private boolean remoteConfigFetched;
    private boolean soundsReady;
    private boolean downloaderReady;
    private boolean loadStarted;
    private boolean eventsPreCached;

    private ObjectAnimator progressAnimator;
    /**
     * Set before the asynchronous inflation starts, so a second resume neither inflates again nor
     * repeats initialization.
     */
    private boolean layoutInflated;

    @Override
    protected void onResume() {
        super.onResume();
        // Connects on every resume, ahead of the inflation guard.
        TenjinSDK instance = TenjinSDK.getInstance(LoadingActivity.this, "YOUR_TENJIN_API_KEY"); // put your Tenjin API Key here
        instance.connect();
        if (layoutInflated) {
            return;
        }
        layoutInflated = true;
        // Everything after this waits for the inflation callback; until then progressBar is null
        // and no events are received.
        new AsyncLayoutInflater(this).inflate(R.layout.activity_loading, null, (view, resourceId, parent) -> {
            setContentView(view);
            progressBar = view.findViewById(R.id.loadingProgressBar);
            loadingText = view.findViewById(R.id.loadingText);
            if (loadingText != null) {
                loadingText.setTypeface(ResourcesCompat.getFont(LoadingActivity.this, R.font.dejavusanscondensed_bold));
            }

            // Sticky events posted before registration are delivered when registering, so stages
            // that finished early still count.
            if (!EventBus.getDefault().isRegistered(LoadingActivity.this)) {
                EventBus.getDefault().register(LoadingActivity.this);
            }

            App.getInstance().initSecureStorageAsync();
            AppInitializer.getInstance().init(App.getInstance());

            // Only reminder launches that carry an analytics name log a notification click.
            boolean fromNotification = getIntent().getBooleanExtra("from_reminder", false);
            if (fromNotification && getIntent().getStringExtra("notification_analytics_name_key") != null) {
                Analytics.logEvent(
                        Analytics.AnalyticsEvent.NotificationClicked,
                        getIntent().getStringExtra("notification_analytics_name_key")
                );
            }
        });
    }

    private void startLoading() {
        // Set before updateProgress so its 10 points are counted.
        loadStarted = true;
        updateProgress();
        AmazonApi.getInstance().downloadColorData();
        AmazonApi.getInstance().downloadEventsList();
    }

    private void openMainActivity() {
        Intent intent = new Intent(LoadingActivity.this, MainActivity.class);
        intent.putExtras(getIntent());
        startActivity(intent);
        finish();
    }

    private void updateProgress() {
        // Without a progress bar there is nothing to animate, so the main screen opens at once.
        if (progressBar == null) {
            openMainActivity();
            return;
        }

        int progress = 0;
        progress += preferencesReady ? 10 : 0;
        progress += remoteConfigFetched ? 10 : 0;
        progress += soundsReady ? 10 : 0;
        progress += downloaderReady ? 10 : 0;

        progress += loadStarted ? 10 : 0;
        progress += dataUpdated ? 10 : 0;
        progress += coloringEventsUpdated ? 20 : 0;
        progress += eventsPreCached ? 20 : 0;

        // Replacing the running animator means only the newest total can complete the screen. A
        // cancelled animator stops short of the maximum, so the check in its listener does not
        // open the main screen.
        if (progressAnimator != null) {
            progressAnimator.cancel();
            progressAnimator = null;
        }
        // Animates from the bar's current value to the new total, at 20 ms per point; for example,
        // a total of 60 runs for 1200 ms.
        progressAnimator = ObjectAnimator.ofInt(progressBar, "progress", progress);
        progressAnimator.setDuration(progress * 20);
        progressAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                // Opens the main screen only once the bar sits at its maximum. For example, the
                // total reaches 100 only after all eight flags are set.
                if (progressBar != null && progressBar.getProgress() == progressBar.getMax()) {
                    openMainActivity();
                }
            }
        });
        progressAnimator.start();
    }

    @Override
    protected void onDestroy() {
        // Unregistering here stops events from reaching a destroyed activity.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }

        if (progressAnimator != null && progressAnimator.isRunning()) {
            progressAnimator.cancel();
        }
        progressAnimator = null;

        super.onDestroy();
    }

    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onUpdateColoringEventsEvent(UpdateColoringEventsEvent event) {
        // Removing the sticky event keeps it from being redelivered to a later subscriber.
        EventBus.getDefault().removeStickyEvent(event);
        coloringEventsUpdated = true;
        updateProgress();
    }

    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onEventsPreCachedEvent(EventsPreCachedEvent event) {
        EventBus.getDefault().removeStickyEvent(event);
        eventsPreCached = true;
        updateProgress();
    }

    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onUpdateDataEvent(UpdateDataEvent event) {
        EventBus.getDefault().removeStickyEvent(event);
        dataUpdated = true;
        updateProgress();
    }

    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onPreferencesReadyEvent(PreferencesReadyEvent event) {
        EventBus.getDefault().removeStickyEvent(event);
        preferencesReady = true;
        updateProgress();
        // Starts the next stage, which reports back through RemoteConfigUpdatedEvent.
        RemoteConfig.reset();
    }

    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onRemoteConfigFetchCompletedEvent(RemoteConfigUpdatedEvent event) {
        EventBus.getDefault().removeStickyEvent(event);
        remoteConfigFetched = true;
        updateProgress();
        // Sound loading starts only after remote config arrives, and reports through
        // SoundsReadyEvent.
        SoundManager.init();
    }

    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onSoundsReadyEvent(SoundsReadyEvent event) {
        EventBus.getDefault().removeStickyEvent(event);
        soundsReady = true;
        updateProgress();
        // The downloader is initialized only after sounds are ready; it reports through
        // DownloaderReadyEvent.
        App.getInstance().initDownloader();
    }

    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onDownloaderReadyEvent(DownloaderReadyEvent event) {
        EventBus.getDefault().removeStickyEvent(event);
        downloaderReady = true;
        updateProgress();
        // The remaining 60 points (load start, data, coloring events and pre-caching) all come
        // from the work started here.
        startLoading();
    }
}
