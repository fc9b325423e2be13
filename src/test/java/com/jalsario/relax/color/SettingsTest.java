/*
 * Runs the settings dialog and the sign-in dialogs inside Robolectric, with a fresh content server
 * and freshly built loading and main screens for every test. A test opens the dialog with the main
 * screen's settings button, clicks views by id, lets the main looper idle, and then checks saved
 * preferences, started intents, the latest dialog or toast, or the request bodies the server
 * received. Graph API requests are held in ShadowGraphRequest's static list until a test answers
 * them, so that list is cleared before each launch. Teardown also stops the music, drops sticky
 * events and clears the host property, since all of these outlive a single test.
 */
package com.jalsario.relax.color;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.MediaPlayer;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;

import androidx.recyclerview.widget.RecyclerView;

import com.facebook.AccessToken;
import com.facebook.AccessTokenSource;
import com.facebook.FacebookSdk;
import com.facebook.GraphRequest;
import com.facebook.GraphRequestAsyncTask;
import com.facebook.GraphResponse;
import com.facebook.login.LoginClient;
import com.facebook.login.LoginFragment;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInStatusCodes;
import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.Status;
import com.jalsario.relax.color.api.AmazonApi;
import com.jalsario.relax.color.api.HostSetting;
import com.jalsario.relax.color.model.Level;
import com.jalsario.relax.color.ui.activity.LoadingActivity;
import com.jalsario.relax.color.ui.activity.MainActivity;
import com.jalsario.relax.color.ui.dialog.DialogClearCache;
import com.jalsario.relax.color.ui.dialog.DialogSettings;
import com.jalsario.relax.color.ui.dialog.LoginOfferDialog;
import com.jalsario.relax.color.ui.dialog.LogoutDialog;
import com.jalsario.relax.color.ui.view.ViewPagerItemGalleryV2;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import app.export.AppPrefs;
import app.export.SoundManager;
import dialogs.LoadingDialog;
import events.LevelFinishedEvent;
import server.ContentServer;

/** Settings and accounts: the settings dialog opened from the main screen's settings button. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = SettingsTest.ShadowGraphRequest.class)
public class SettingsTest {

    /**
     * Started in launch and stopped in stop. aSignInWhileTheServerIsDownClosesTheSyncLoadingDialog
     * stops it early, and synced reads the bodies it received.
     */
    private ContentServer server;
    /**
     * Kept so that stop can destroy it. AppRunner.runLoading returns the intent that the main
     * screen is built from.
     */
    private ActivityController<LoadingActivity> loading;
    private ActivityController<MainActivity> mainScreen;
    /**
     * The resumed main activity, used to find views and, through its shadow, to read the
     * activities it started.
     */
    private MainActivity main;

    /** AppRunner.launch(), keeping both screens so that they can be closed after the test. */
    @Before
    public void launch() throws Exception {
        // The list is static, so it survives from one test to the next. Without this clear, a
        // request held by an earlier test would be answered again.
        ShadowGraphRequest.sent.clear();
        server = AppRunner.startServer();
        loading = Robolectric.buildActivity(LoadingActivity.class);
        // setup drives the main screen through create, start and resume with the intent the
        // loading screen handed over.
        mainScreen = Robolectric.buildActivity(MainActivity.class, AppRunner.runLoading(loading)).setup();
        main = mainScreen.get();
        // Gives work posted during start-up 500 ms to run before any test clicks.
        AppRunner.idle(500);
    }

    /** Closes the dialogs and both screens, so that none of them stays on the shared event bus. */
    @After
    public void stop() {
        // getShownDialogs still lists dialogs that were already dismissed, so isShowing picks out
        // the ones that are still open.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing()) {
                dialog.dismiss();
            }
        }
        // The main screen is in front, so it goes through pause, stop and destroy first, in the
        // order of the activity lifecycle.
        mainScreen.pause().stop().destroy();
        loading.pause().stop().destroy();
        // Needed because musicSwitchPlaysAndStopsTheMusic starts music through the static
        // SoundManager, and that would otherwise keep playing into later tests.
        SoundManager.stopMusic();
        // The sticky LevelFinishedEvent posted by loginOfferAfterAFinishSignsInTheSameWay would
        // otherwise reach the next test's screens as soon as they register.
        EventBus.getDefault().removeAllStickyEvents();
        server.stop();
        // A system property lasts for the whole JVM, so it is cleared to stop one test's value
        // from reaching the next.
        System.clearProperty(HostSetting.PROPERTY);
    }

    @Test
    public void switchesAreSavedAndShownAgainWhenSettingsReopen() {
        DialogSettings settings = openSettings();
        // The starting state of this switch is recorded rather than assumed, so the checks compare
        // against its negation. If it starts unchecked, one click must leave both the preference
        // and the reopened switch true.
        boolean hideColors = checked(settings, R.id.removeFinishedColorsSwitch);

        click(settings, R.id.soundSwitch);
        click(settings, R.id.notificationsSwitch);
        click(settings, R.id.removeFinishedColorsSwitch);
        click(settings, R.id.removeFinishedImagesSwitch);
        // The preferences are read only after backBtn closes the dialog.
        click(settings, R.id.backBtn);

        assertFalse(AppPrefs.isSoundEnabled());
        assertFalse(AppPrefs.isNotificationsEnabled());
        assertEquals(!hideColors, AppPrefs.shouldRemoveFinishedColors());
        assertTrue(AppPrefs.shouldRemoveFinishedImages());
        DialogSettings reopened = openSettings();
        // A new dialog instance must be shown, so the switch states below can only come from saved
        // preferences and not from the old views.
        assertNotSame(settings, reopened);
        assertFalse(checked(reopened, R.id.soundSwitch));
        assertFalse(checked(reopened, R.id.notificationsSwitch));
        assertEquals(!hideColors, checked(reopened, R.id.removeFinishedColorsSwitch));
        assertTrue(checked(reopened, R.id.removeFinishedImagesSwitch));
    }

    @Test
    public void musicSwitchPlaysAndStopsTheMusic() throws Exception {
        // An empty file is enough, because ShadowMediaPlayer is told this path's media info: a
        // 60,000 ms duration and no preparation delay.
        File track = new File(main.getFilesDir(), AmazonApi.MUSIC_FILENAME + "0.mp3");
        assertTrue(track.createNewFile());
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(track.getAbsolutePath()), new ShadowMediaPlayer.MediaInfo(60_000, 0));
        List<MediaPlayer> players = new ArrayList<>();
        // Records every MediaPlayer created, so the test can require exactly one player and check
        // the state of that same player after each click.
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(player));
        DialogSettings settings = openSettings();

        click(settings, R.id.musicSwitch);
        assertTrue(AppPrefs.isMusicEnabled());
        assertEquals(1, players.size());
        assertEquals(ShadowMediaPlayer.State.STARTED, shadowOf(players.get(0)).getState());

        click(settings, R.id.musicSwitch);
        assertFalse(AppPrefs.isMusicEnabled());
        // Turning the switch off must move the same player to END, the state ShadowMediaPlayer
        // reports after release.
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(players.get(0)).getState());
    }

    @Test
    public void hidingFinishedImagesRefreshesTheGallery() {
        List<ViewPagerItemGalleryV2> pages = new ArrayList<>();
        // Walks the whole decor view tree for gallery pages. The adapters are then recorded in the
        // same page order, so index i matches before and after.
        collect(main.getWindow().getDecorView(), ViewPagerItemGalleryV2.class, pages);
        assertFalse(pages.isEmpty());
        List<RecyclerView.Adapter<?>> before = new ArrayList<>();
        for (ViewPagerItemGalleryV2 page : pages) {
            before.add(((RecyclerView) page.findViewById(R.id.recyclerView)).getAdapter());
        }

        click(openSettings(), R.id.removeFinishedImagesSwitch);

        for (int i = 0; i < pages.size(); i++) {
            RecyclerView.Adapter<?> after = ((RecyclerView) pages.get(i).findViewById(R.id.recyclerView)).getAdapter();
            assertNotNull(after);
            // Each page must now hold a different adapter object. A refresh that only notified the
            // old adapter would fail here.
            assertNotSame(before.get(i), after);
        }
    }

    @Test
    public void clearCacheDeletesTheLevelFiles() throws Exception {
        // Uses the first level of the first category in the catalog loaded at start-up. Its file
        // is expected at levels/ plus the file name and format, under the files directory.
        Level level = AmazonApi.getInstance().getCategories().get(0).getLevels().get(0);
        File file = new File(main.getFilesDir(), "levels/" + level.getFileName() + level.getFormat());
        // Because of the &&, the file is created only after mkdirs succeeds, and mkdirs returns
        // false if the levels folder already exists.
        assertTrue(file.getParentFile().mkdirs() && file.createNewFile());
        DialogSettings settings = openSettings();

        click(settings, R.id.clearCache);
        // The clearCache click must have left the confirmation dialog as the latest one shown.
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertTrue(confirm instanceof DialogClearCache);
        click(confirm, R.id.clearBtn);

        // runUntil polls for up to 10,000 ms until the file is gone and no LoadingDialog is
        // showing. The settings dialog must still be open afterwards.
        assertTrue(AppRunner.runUntil(() -> !file.exists() && !loadingShown(), 10_000));
        assertTrue(settings.isShowing());
    }

    @Test
    public void contactUsOpensTheMailChooserAndInstagramTheApp() {
        DialogSettings settings = openSettings();

        click(settings, R.id.emailIcon);
        // getNextStartedActivity removes the intent it returns, so the call after the Instagram
        // click sees only that later intent.
        Intent chooser = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser wraps the actual mail intent: a SENDTO with a bare mailto: URI and the
        // support address as the first EXTRA_EMAIL entry.
        Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals("mailto:", mail.getDataString());
        assertEquals("support@company.example", mail.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);

        click(settings, R.id.instagramIcon);
        Intent instagram = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, instagram.getAction());
        assertEquals("com.instagram.android", instagram.getPackage());
    }

    @Test
    public void instagramWithoutTheAppOpensTheBrowser() {
        // With checkActivities on, starting an activity that nothing resolves throws, so an intent
        // aimed at the Instagram package cannot start. The browser registered below with a VIEW,
        // DEFAULT and https filter is then the only thing that can handle the link.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        ComponentName browser = new ComponentName("org.example.browser", "org.example.browser.Browser");
        shadowOf(main.getPackageManager()).addActivityIfNotPresent(browser);
        IntentFilter filter = new IntentFilter(Intent.ACTION_VIEW);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        filter.addDataScheme("https");
        shadowOf(main.getPackageManager()).addIntentFilterForActivity(browser, filter);

        click(openSettings(), R.id.instagramText);

        Intent opened = shadowOf(main).getNextStartedActivity();
        // No package plus an https profile URL is how the test tells the browser fallback apart
        // from the app intent in the test above.
        assertNull(opened.getPackage());
        assertEquals("https://www.instagram.com/example_profile", opened.getDataString());
    }

    @Test
    public void googleSignInSavesTheUserShowsThePanelAndSyncs() {
        DialogSettings settings = openSettings();

        signInWithGoogle(settings, "g-1");

        // A Google account id is expected under getLoggedInFacebookId as well, with
        // isFacebookLogin set to false to tell the two apart.
        assertEquals("g-1", AppPrefs.getLoggedInFacebookId());
        assertEquals("ann@example.com", AppPrefs.getLoggedInEmail());
        assertFalse(AppPrefs.isFacebookLogin());
        assertEquals(View.GONE, settings.findViewById(R.id.social_buttons_container).getVisibility());
        assertEquals(View.VISIBLE, settings.findViewById(R.id.social_buttons_logged_in_container).getVisibility());
        // Signing in must also send /addFinishedLevels with the user's id in the body, and any
        // loading dialog must close, within 10 seconds.
        assertTrue(AppRunner.runUntil(() -> synced("g-1") && !loadingShown(), 10_000));
    }

    @Test
    public void facebookSignInSavesTheUserShowsThePanelAndSyncs() throws Exception {
        DialogSettings settings = openSettings();

        IntentForResult login = clickForResult(settings, R.id.button_facebook);
        assertEquals("com.facebook.FacebookActivity", login.intent.getComponent().getClassName());
        // The sign-in buttons are already hidden once the token arrives, before any profile has
        // been answered.
        shadowOf(main).receiveResult(login.intent, Activity.RESULT_OK, facebookResult(login.intent, true));
        assertEquals(View.GONE, settings.findViewById(R.id.social_buttons_container).getVisibility());
        // Completes every Graph request the app sent after getting the token. The id, name and
        // login type below are set only once this profile arrives.
        ShadowGraphRequest.answer(new JSONObject().put("id", "fb-7").put("name", "Bo").put("email", "bo@example.com"));

        assertEquals("fb-7", AppPrefs.getLoggedInFacebookId());
        assertEquals("Bo", AppPrefs.getLoggedInName());
        assertTrue(AppPrefs.isFacebookLogin());
        assertEquals(View.VISIBLE, settings.findViewById(R.id.social_buttons_logged_in_container).getVisibility());
        assertTrue(AppRunner.runUntil(() -> synced("fb-7") && !loadingShown(), 10_000));
    }

    @Test
    public void aFailedSignInShowsItsMessage() {
        DialogSettings settings = openSettings();

        IntentForResult login = clickForResult(settings, R.id.button_facebook);
        // An error result must show the no-connection toast, store no user and leave the sign-in
        // buttons visible.
        shadowOf(main).receiveResult(login.intent, Activity.RESULT_OK, facebookResult(login.intent, false));

        assertEquals(main.getString(R.string.no_internet_connection), ShadowToast.getTextOfLatestToast());
        assertNull(AppPrefs.getLoggedInFacebookId());
        assertEquals(View.VISIBLE, settings.findViewById(R.id.social_buttons_container).getVisibility());
    }

    @Test
    public void aCancelledGoogleSignInShowsNoMessageAndAFailedOneDoes() {
        DialogSettings settings = openSettings();
        // The toast count is taken before the click, so the cancelled attempt can be shown to add
        // no toast at all.
        int toasts = ShadowToast.shownToastCount();

        IntentForResult login = clickForResult(settings, R.id.button_google);
        // The status goes under the googleSignInStatus extra with RESULT_CANCELED and no account,
        // which is how a cancelled Google sign-in comes back.
        shadowOf(main).receiveResult(login.intent, Activity.RESULT_CANCELED,
                new Intent().putExtra("googleSignInStatus", new Status(GoogleSignInStatusCodes.SIGN_IN_CANCELLED)));
        assertEquals(toasts, ShadowToast.shownToastCount());

        login = clickForResult(settings, R.id.button_google);
        shadowOf(main).receiveResult(login.intent, Activity.RESULT_CANCELED,
                new Intent().putExtra("googleSignInStatus", new Status(CommonStatusCodes.NETWORK_ERROR)));
        assertEquals(main.getString(R.string.no_internet_connection), ShadowToast.getTextOfLatestToast());
        assertNull(AppPrefs.getLoggedInFacebookId());
    }

    @Test
    public void aSignInWhileTheServerIsDownClosesTheSyncLoadingDialog() {
        DialogSettings settings = openSettings();
        // The server is stopped only after the dialog is open, so the sign-in itself still works
        // and only the sync that follows fails.
        server.stop();

        signInWithGoogle(settings, "g-2");

        assertEquals("g-2", AppPrefs.getLoggedInFacebookId());
        // Even though the sync fails, the loading dialog it opened must be closed within 10
        // seconds.
        assertTrue(AppRunner.runUntil(() -> !loadingShown(), 10_000));
    }

    @Test
    public void logoutClearsProgressAndSessionAndBringsTheSignInButtonsBack() {
        DialogSettings settings = openSettings();
        signInWithGoogle(settings, "g-3");
        assertTrue(AppRunner.runUntil(() -> synced("g-3") && !loadingShown(), 10_000));
        // Read only after the sync, when an api_token must be in secure storage. After logout it
        // must have changed, and becoming null also counts as a change.
        String session = App.getInstance().getSecureStorage().getString("api_token", null);
        assertNotNull(session);
        // Setting 9 keys before logout shows the reset: the test expects logout to leave exactly
        // 5.
        AppPrefs.setKeysCount(9);

        click(settings, R.id.text_logout);
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertTrue(confirm instanceof LogoutDialog);
        click(confirm, R.id.yesButton);

        // Logout runs in the background, so the test waits for the loading dialog to close and the
        // sign-in buttons to come back.
        assertTrue(AppRunner.runUntil(() -> !loadingShown()
                && settings.findViewById(R.id.social_buttons_container).getVisibility() == View.VISIBLE, 10_000));
        assertEquals(View.GONE, settings.findViewById(R.id.social_buttons_logged_in_container).getVisibility());
        assertNull(AppPrefs.getLoggedInFacebookId());
        assertNotEquals(session, App.getInstance().getSecureStorage().getString("api_token", null));
        assertEquals(5, AppPrefs.getKeysCount());
    }

    @Test
    public void loginOfferAfterAFinishSignsInTheSameWay() {
        Level level = AmazonApi.getInstance().getCategories().get(0).getLevels().get(0);
        // Posted sticky so that a subscriber registering later still receives it. The main screen
        // is expected to answer with LoginOfferDialog after a 100 ms idle.
        EventBus.getDefault().postSticky(new LevelFinishedEvent(level, false));
        AppRunner.idle(100);
        Dialog offer = ShadowDialog.getLatestDialog();
        assertTrue(offer instanceof LoginOfferDialog);

        IntentForResult login = clickForResult(offer, R.id.button_google);
        // The offer dialog delivers the same Google result as the settings dialog, and the same
        // account storage and sync are expected.
        shadowOf(main).receiveResult(login.intent, Activity.RESULT_OK, googleResult("g-4"));

        assertEquals("g-4", AppPrefs.getLoggedInFacebookId());
        assertEquals(View.GONE, offer.findViewById(R.id.social_buttons_container).getVisibility());
        assertEquals(View.VISIBLE, offer.findViewById(R.id.image_login_complete).getVisibility());
        assertTrue(AppRunner.runUntil(() -> synced("g-4") && !loadingShown(), 10_000));
    }

    /**
     * Clicks the main screen's settings icon, idles 100 ms and casts the latest dialog. The cast
     * throws if anything other than DialogSettings was shown last.
     */
    private DialogSettings openSettings() {
        main.findViewById(R.id.settingsIcon).performClick();
        AppRunner.idle(100);
        return (DialogSettings) ShadowDialog.getLatestDialog();
    }

    private void signInWithGoogle(DialogSettings settings, String id) {
        IntentForResult login = clickForResult(settings, R.id.button_google);
        assertEquals(1373, login.requestCode);
        // receiveResult matches the intent to its request code and passes the result to the main
        // activity's onActivityResult, as if the sign-in screen had returned.
        shadowOf(main).receiveResult(login.intent, Activity.RESULT_OK, googleResult(id));
    }

    /** What Google's sign-in screen hands back when the user picked an account. */
    private static Intent googleResult(String id) {
        // Builds an account that carries the given id and the email and name that
        // googleSignInSavesTheUserShowsThePanelAndSyncs checks, with an empty scope set.
        GoogleSignInAccount account = GoogleSignInAccount.zaa(id, null, "ann@example.com", "Ann", null, null, null,
                0L, id, new HashSet<>());
        return new Intent().putExtra("googleSignInAccount", account).putExtra("googleSignInStatus", Status.RESULT_SUCCESS);
    }

    /** What FacebookActivity hands back for the request it was started with: a token, or an error. */
    private static Intent facebookResult(Intent started, boolean success) {
        // The result is built from the LoginClient.Request that the app put into the started
        // intent, so it answers that exact login attempt.
        LoginClient.Request request = started.getBundleExtra(LoginFragment.REQUEST_KEY).getParcelable(LoginFragment.EXTRA_REQUEST);
        // On success this is an access token for user fb-7 with the email permission. On failure
        // it is an error result with a message and a reason.
        LoginClient.Result result = success
                ? LoginClient.Result.Companion.createTokenResult(request, new AccessToken("token", FacebookSdk.getApplicationId(),
                        "fb-7", Collections.singleton("email"), null, null, AccessTokenSource.FACEBOOK_APPLICATION_WEB, null, null, null))
                : LoginClient.Result.Companion.createErrorResult(request, "Login failed", "Network error", null);
        return new Intent().putExtra(LoginFragment.RESULT_KEY, result);
    }

    private IntentForResult clickForResult(Dialog dialog, int id) {
        dialog.findViewById(id).performClick();
        // The started intent is taken right after the click. The assertion after the idle fails if
        // the click started nothing for a result.
        IntentForResult started = shadowOf(main).getNextStartedActivityForResult();
        AppRunner.idle(100);
        assertNotNull(started);
        return started;
    }

    private boolean synced(String id) {
        // True if any /addFinishedLevels body contains the id as a substring, so "g-1" would also
        // match a body that contains "g-10".
        return server.getReceivedBodies("/addFinishedLevels").stream().anyMatch(body -> body.contains(id));
    }

    private static boolean loadingShown() {
        // Dismissed dialogs stay in the shown list, so isShowing is what decides whether a
        // LoadingDialog is still open.
        return ShadowDialog.getShownDialogs().stream().anyMatch(d -> d instanceof LoadingDialog && d.isShowing());
    }

    private static void click(Dialog dialog, int id) {
        dialog.findViewById(id).performClick();
        AppRunner.idle(100);
    }

    private static boolean checked(Dialog dialog, int id) {
        // Throws ClassCastException if the view with this id is not a switch or checkbox.
        return ((CompoundButton) dialog.findViewById(id)).isChecked();
    }

    /**
     * Searches depth-first and does not look inside a view that already matched, so a match nested
     * in another match is not collected.
     */
    private static <T> void collect(View view, Class<T> type, List<T> found) {
        if (type.isInstance(view)) {
            found.add(type.cast(view));
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), type, found);
            }
        }
    }

    /**
     * Facebook's Graph API is a server that is not here: a request the app sends waits until the test
     * answers it with the profile the user's account would give.
     */
    @Implements(GraphRequest.class)
    public static class ShadowGraphRequest {
        /**
         * Static because Robolectric creates one shadow for each GraphRequest, and requests from
         * all of them must be answered together.
         */
        static final List<GraphRequest> sent = new ArrayList<>();

        /**
         * The GraphRequest that this shadow replaces, filled in by Robolectric.
         */
        @RealObject
        private GraphRequest request;

        @Implementation
        protected GraphRequestAsyncTask executeAsync() {
            sent.add(request);
            return null;
        }

        static void answer(JSONObject profile) {
            // Iterates over a copy so that callbacks can add new requests to sent without a
            // ConcurrentModificationException. Requests without a callback are skipped.
            for (GraphRequest request : new ArrayList<>(sent)) {
                // The response carries the profile both as raw text and as the parsed JSON object,
                // with no connection attached.
                if (request.getCallback() != null) request.getCallback().onCompleted(new GraphResponse(request, null, profile.toString(), profile));
            }
            sent.clear();
        }
    }
}
