/*
 * Pushes local progress and inventory to the server and merges the server's reply back into local
 * state. syncIfNeeded (unless sync is disabled) or forceSync reads the pending finished levels,
 * the unlocked level and event ids and the push token on the calling thread, then runs the task.
 * doInBackground sends one addFinishedLevels request, and onPostExecute, on the main thread,
 * applies the result and posts SyncProgressEvent steps ending at 100. registerAndGetToken is a
 * separate path that ServiceGenerator's authenticator uses to get a fresh auth token.
 */
package com.jalsario.relax.color.api;

import android.app.AlarmManager;
import android.os.AsyncTask;
import android.os.Build;

import com.jalsario.relax.color.App;
import com.jalsario.relax.color.api.body.FinishedLevel;
import com.jalsario.relax.color.api.body.FinishedLevelsBody;
import com.jalsario.relax.color.api.body.RegistrationBody;
import com.jalsario.relax.color.api.body.RegistrationResult;
import com.jalsario.relax.color.api.body.SynchronizationResult;

import app.export.Analytics;
import app.export.AppPrefs;

import app.progress.LevelProgressStore;

import org.greenrobot.eventbus.EventBus;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Set;

import retrofit2.Call;
import retrofit2.Response;

import events.AllImagesUnlockedEvent;
import events.LevelsUpdatedEvent;
import events.SyncProgressEvent;

public class SyncDataAsyncTask extends AsyncTask<Void, Void, SynchronizationResult> {

    /**
     * Captured at startSync time; after a successful reply the same set instances are passed to
     * the removeSynced methods of LevelProgressStore. Any of them may be null, which skips both
     * sending and removal.
     */
    private final Set<FinishedLevel> finishedLevels;
    private final Set<String> unlockedLevels;
    private final Set<String> unlockedEvents;
    private final String pushToken;

    private SyncDataAsyncTask(Set<FinishedLevel> finishedLevels,
                              Set<String> unlockedLevels,
                              Set<String> unlockedEvents,
                              String pushToken) {
        this.finishedLevels = finishedLevels;
        this.unlockedLevels = unlockedLevels;
        this.unlockedEvents = unlockedEvents;
        this.pushToken = pushToken;
    }

    /**
     * Returns null when the server answers with a non-2xx status; network errors propagate as
     * IOException to doInBackground. Null sets leave the matching body field unset.
     */
    private SynchronizationResult synchronize() throws IOException {
        FinishedLevelsBody body = new FinishedLevelsBody();
        body.setSdkVersion(Build.VERSION.SDK_INT);
        body.setAppVersion(33);
        body.setPremiumSku(AppPrefs.getPremiumSku());
        body.setHints(AppPrefs.getHintsCount());
        body.setBuckets(AppPrefs.getBucketsCount());
        body.setKeys(AppPrefs.getKeysCount());
        body.setTransactionCount(AppPrefs.getTransactionCount());

        if (finishedLevels != null) {
            body.setFinishedLevels(new ArrayList<>(finishedLevels));
        }

        if (unlockedLevels != null) {
            body.setUnlockedLevels(new ArrayList<>(unlockedLevels));
        }

        if (unlockedEvents != null) {
            body.setUnlockedEvents(new ArrayList<>(unlockedEvents));
        }

        // Account ids are sent only until they are marked synchronized, which onPostExecute does
        // when the reply carries a token. If both accounts are pending, the second block rewrites
        // email and name with the same values.
        if (AppPrefs.getLoggedInFacebookId() != null && !AppPrefs.isFacebookSynchronized()) {
            body.setFacebookId(AppPrefs.getLoggedInFacebookId());
            body.setEmail(AppPrefs.getLoggedInEmail());
            body.setName(AppPrefs.getLoggedInName());
            body.setLoginType(AppPrefs.isFacebookLogin() ? "facebook" : "google");
        }

        if (AppPrefs.getPlayGamesUserId() != null && !AppPrefs.isPlayGamesSynchronized()) {
            body.setPlayGamesId(AppPrefs.getPlayGamesUserId());
            body.setEmail(AppPrefs.getLoggedInEmail());
            body.setName(AppPrefs.getLoggedInName());
        }

        body.setPushToken(pushToken);

        Call<SynchronizationResult> call = App.getInstance().getApiService().addFinishedLevels(body);
        Response<SynchronizationResult> response = call.execute();

        if (response.isSuccessful()) {
            return response.body();
        } else {
            return null;
        }
    }

    /**
     * The prefix check is case-sensitive: manufacturer "acme" with model "acme X1" gives "Acme
     * X1", while manufacturer "Acme" with model "acme x1" gives "Acme acme x1".
     */
    private static String getDeviceName() {
        String manufacturer = Build.MANUFACTURER;
        String model = Build.MODEL;
        if (model.startsWith(manufacturer)) {
            return capitalize(model);
        } else {
            return capitalize(manufacturer) + " " + model;
        }
    }

    /**
     * Returns "" for null or empty input; only the first character is upper-cased and the rest of
     * the string is left untouched.
     */
    private static String capitalize(String s) {
        if (s == null || s.length() == 0) {
            return "";
        }
        char first = s.charAt(0);
        if (Character.isUpperCase(first)) {
            return s;
        } else {
            return Character.toUpperCase(first) + s.substring(1);
        }
    }

    /**
     * Called from ServiceGenerator's TokenAuthenticator on the thread running the failed request,
     * so the call is executed synchronously. The token is saved through App.setToken before it is
     * returned; null comes back on a non-2xx status, a missing body or an IOException, and a null
     * token in the body is saved and returned as is.
     */
    static String registerAndGetToken() {
        RegistrationBody body = new RegistrationBody();
        body.setSdkVersion(Build.VERSION.SDK_INT);
        body.setAppVersion(33);
        body.setDeviceName(getDeviceName());
        body.setDeviceId(AppPrefs.getDeviceId());

        body.setHints(AppPrefs.getHintsCount());
        body.setBuckets(AppPrefs.getBucketsCount());
        body.setKeys(AppPrefs.getKeysCount());
        body.setTransactionCount(AppPrefs.getTransactionCount());

        Call<RegistrationResult> call = App.getInstance().getApiService().register(body);
        try {
            Response<RegistrationResult> response = call.execute();
            if (response.isSuccessful() && response.body() != null) {
                String token = response.body().getToken();
                App.getInstance().setToken(token);
                return token;
            } else {
                return null;
            }
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Skips when App reports sync as disabled; forceSync ignores that flag.
     */
    public static void syncIfNeeded() {
        if (App.getInstance().isSyncDisabled()) {
            return;
        }

        startSync();
    }

    /**
     * A new task instance is created each time because an AsyncTask can be executed only once.
     */
    private static void startSync() {
        Set<FinishedLevel> finishedLevels = LevelProgressStore.getInstance().getFinishedLevels();
        Set<String> unlockedLevels = LevelProgressStore.getInstance().getUnlockedLevelIds();
        Set<String> unlockedEvents = LevelProgressStore.getInstance().getUnlockedEventIds();
        String pushToken = AppPrefs.getPushToken();

        new SyncDataAsyncTask(finishedLevels, unlockedLevels, unlockedEvents, pushToken).execute();
    }

    public static void forceSync() {
        startSync();
    }

    @Override
    protected SynchronizationResult doInBackground(Void... voids) {
        try {
            return synchronize();
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    @Override
    protected void onPostExecute(SynchronizationResult result) {
        // On failure only progress 100 is posted, so the listeners' loading dialogs close.
        if (result == null) {
            EventBus.getDefault().post(new SyncProgressEvent(100));
            return;
        }

        Analytics.logEvent(Analytics.AnalyticsEvent.UserUpdated);

        // Counts only ever grow from the server: with 5 local hints, a reply of 8 sets 8, while a
        // reply of 3 keeps 5. Null fields leave the local value alone.
        if (result.getHints() != null && AppPrefs.getHintsCount() < result.getHints()) {
            AppPrefs.setHintsCount(result.getHints());
        }

        if (result.getKeys() != null && AppPrefs.getKeysCount() < result.getKeys()) {
            AppPrefs.setKeysCount(result.getKeys());
        }

        if (result.getBuckets() != null && AppPrefs.getBucketsCount() < result.getBuckets()) {
            AppPrefs.setBucketsCount(result.getBuckets());
        }

        EventBus.getDefault().post(new SyncProgressEvent(10));

        if (result.getTransactionCount() != null && AppPrefs.getTransactionCount() < result.getTransactionCount()) {
            AppPrefs.setTransactionCount(result.getTransactionCount());
        }

        // Any non-null premium start is passed to AppPrefs with a three-day duration, and
        // AllImagesUnlockedEvent is posted.
        if (result.getPremiumStart() != null) {
            AppPrefs.startPremiumWithDuration(result.getPremiumStart(), 3 * AlarmManager.INTERVAL_DAY);
            EventBus.getDefault().post(new AllImagesUnlockedEvent());
        }

        EventBus.getDefault().post(new SyncProgressEvent(30));

        // Deleted levels are removed from local progress and also mark the first-game tutorial as
        // shown, then LevelsUpdatedEvent is posted.
        if (result.getDeletedLevels() != null) {
            AppPrefs.markFirstGameTutorialShown();
            LevelProgressStore.getInstance().deleteLevelsData(result.getDeletedLevels());
            EventBus.getDefault().post(new LevelsUpdatedEvent());
        }

        if (result.getUnlockedLevels() != null) {
            LevelProgressStore.getInstance().unlockLevels(result.getUnlockedLevels());
        }

        if (result.getStartedLevels() != null) {
            LevelProgressStore.getInstance().unlockEvents(result.getStartedLevels());
        }

        EventBus.getDefault().post(new SyncProgressEvent(60));


        if (result.getLikedLevels() != null) {
            AppPrefs.setLikedLevelIds(result.getLikedLevels());
        }

        EventBus.getDefault().post(new SyncProgressEvent(80));


        // A token in the reply means the account was restored: pending account links are marked
        // synchronized so that synchronize stops sending them, and the new token replaces the
        // current one.
        if (result.getToken() != null) {
            Analytics.logEvent(Analytics.AnalyticsEvent.UserRestored);

            if (AppPrefs.getLoggedInFacebookId() != null && !AppPrefs.isFacebookSynchronized()) {
                AppPrefs.markFacebookSynchronized();
            }
            if (AppPrefs.getPlayGamesUserId() != null && !AppPrefs.isPlayGamesSynchronized()) {
                AppPrefs.markPlayGamesSynchronized();
            }

            App.getInstance().setToken(result.getToken());
        }

        // Runs only after a non-null reply has been applied, so on a failed request the pending
        // data stays in place for the next sync.
        if (finishedLevels != null) {
            LevelProgressStore.getInstance().removeSyncedFinishedLevels(finishedLevels);
        }

        if (unlockedLevels != null) {
            LevelProgressStore.getInstance().removeSyncedUnlockedLevels(unlockedLevels);
        }

        if (unlockedEvents != null) {
            LevelProgressStore.getInstance().removeSyncedUnlockedEvents(unlockedEvents);
        }
        EventBus.getDefault().post(new SyncProgressEvent(100));
    }
}
