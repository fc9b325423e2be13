/*
 * Settings screen that stores switch choices through AppPrefs, runs Facebook and Google sign-in
 * and logout, clears cached levels, restores purchases and opens contact and social links. A
 * single LoadingDialog is held in progressDialog: each long action dismisses any old dialog before
 * showing a new one. The dialog is closed by the matching completion path, which is an AsyncTask's
 * onPostExecute, ClearSessionTask, a SyncProgressEvent at 100 or an InventoryReloadEvent. A saved
 * login id decides whether the logged-in panel shows or the sign-in clients are prepared. EventBus
 * registration lasts from the first view creation until detach.
 */
package com.jalsario.relax.color.ui.fragment;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Paint;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.text.method.LinkMovementMethod;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.SwitchCompat;
import androidx.fragment.app.Fragment;

import app.export.AppPrefs;
import app.export.Analytics;
import app.export.SoundManager;

import app.shop.BaseStoreActivity;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.GraphRequest;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.tasks.Task;
import com.jalsario.relax.color.App;
import com.jalsario.relax.color.R;
import com.jalsario.relax.color.api.AmazonApi;
import com.jalsario.relax.color.ui.dialog.DialogClearCache;
import com.jalsario.relax.color.ui.dialog.LogoutDialog;

import dialogs.LoadingDialog;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import java.util.Collections;

import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;

import events.FinishedImagesChangedEvent;
import events.InventoryReloadEvent;
import events.SyncProgressEvent;
import events.SyncStartedEvent;

public class SettingsFragment extends Fragment {

    @BindView(R.id.social_buttons_logged_in_container)
    ViewGroup loginCompletedRoot;

    @BindView(R.id.text_logout)
    TextView logoutBtn;

    @BindView(R.id.privacyText)
    TextView privacyText;

    @BindView(R.id.consumePurchases)
    Button consumeBtn;

    @BindView(R.id.purchaseSubscription)
    Button purchaseSubscriptionBtn;

    @BindView(R.id.clearCache)
    View clearCache;

    @BindView(R.id.syncViewStub)
    ViewStub syncViewStub;

    @BindView(R.id.social_text)
    TextView socialText;
    @BindView(R.id.button_facebook)
    TextView facebookButton;
    @BindView(R.id.button_google)
    TextView googleButton;
    @BindView(R.id.social_buttons_container)
    View socialButtonsContainer;
    @BindView(R.id.image_login_complete)
    ImageView loginCompleteIcon;

    @BindView(R.id.musicSwitch)
    SwitchCompat musicSwitch;
    @BindView(R.id.soundSwitch)
    SwitchCompat soundSwitch;
    @BindView(R.id.notificationsSwitch)
    SwitchCompat notificationsSwitch;
    @BindView(R.id.removeFinishedColorsSwitch)
    SwitchCompat removeFinishedColorsSwitch;
    @BindView(R.id.removeFinishedImagesSwitch)
    SwitchCompat removeFinishedImagesSwitch;
    @BindView(R.id.musicLayout)
    View musicLayout;
    @BindView(R.id.soundsLayout)
    View soundsLayout;
    @BindView(R.id.notificationsLayout)
    View notificationsLayout;

    /**
     * Package-private so ClearSessionTask can dismiss and clear it; each of the four places that
     * replace it dismisses the old one first, so at most one is shown.
     */
    LoadingDialog progressDialog;
    private LogoutDialog logoutDialog;
    private DialogClearCache clearCacheDialog;

    /**
     * Created only in initGoogleSignIn, so it stays null when the screen opens logged in;
     * onActivityResult checks for null before forwarding to it.
     */
    private CallbackManager callbackManager;
    /**
     * Also created only in initGoogleSignIn and used by loginWithGoogle to build the sign-in
     * intent.
     */
    private GoogleSignInClient googleSignInClient;

    @Override
    public View onCreateView(final LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View rootView = inflater.inflate(R.layout.fragment_settings, container, false);

        ButterKnife.bind(this, rootView);

        // Each switch is set to its saved value before its listener is attached, so restoring the
        // state does not fire the toggle handlers.
        musicSwitch.setChecked(AppPrefs.isMusicEnabled());
        musicSwitch.setOnCheckedChangeListener((buttonView, isChecked) -> toggleMusic(buttonView, isChecked));

        soundSwitch.setChecked(AppPrefs.isSoundEnabled());
        soundSwitch.setOnCheckedChangeListener((buttonView, isChecked) -> toggleSounds(buttonView, isChecked));

        notificationsSwitch.setChecked(AppPrefs.isNotificationsEnabled());
        notificationsSwitch.setOnCheckedChangeListener((buttonView, isChecked) -> toggleNotifications(buttonView, isChecked));

        removeFinishedColorsSwitch.setChecked(AppPrefs.shouldRemoveFinishedColors());
        removeFinishedColorsSwitch.setOnCheckedChangeListener((buttonView, isChecked) -> toggleRemoveFinishedColors(buttonView, isChecked));

        removeFinishedImagesSwitch.setChecked(AppPrefs.shouldRemoveFinishedImages());
        removeFinishedImagesSwitch.setOnCheckedChangeListener((buttonView, isChecked) -> toggleRemoveFinishedImages(buttonView, isChecked));

        // When AppPrefs holds a login id the logged-in panel is shown; otherwise both sign-in
        // clients are built for the buttons.
        if (AppPrefs.getLoggedInFacebookId() == null)
            initGoogleSignIn();
        else
            showLoggedInState();

        // The fragment stays registered from an earlier view until it detaches.
        if (!EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().register(this);
        // The bitwise OR adds underlining to the existing paint flags and leaves the other flags
        // as they were.
        logoutBtn.setPaintFlags(logoutBtn.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);

        // LinkMovementMethod makes links inside the privacy text respond to taps.
        privacyText.setMovementMethod(LinkMovementMethod.getInstance());
        return rootView;
    }

    /**
     * Stores the choice first. Turning music on when filterPlayTracks leaves no track first marks
     * track 0 as played, then calls playMusic(-1); turning it off stops music.
     */
    private static void toggleMusic(CompoundButton buttonView, boolean isChecked) {
        AppPrefs.setMusicEnabled(isChecked);
        if (isChecked && AppPrefs.filterPlayTracks(SoundManager.getPlayTracks()).isEmpty()) {
            AppPrefs.setTrackPlayed(0, true);
        }
        if (isChecked) {
            SoundManager.playMusic(-1);
        } else {
            SoundManager.stopMusic();
        }
    }

    /**
     * One switch drives two preferences, setSoundEnabled and setSelectSettings, both given the
     * same value.
     */
    private static void toggleSounds(CompoundButton buttonView, boolean isChecked) {
        AppPrefs.setSoundEnabled(isChecked);
        AppPrefs.setSelectSettings(isChecked);
    }

    private static void toggleNotifications(CompoundButton buttonView, boolean isChecked) {
        AppPrefs.setNotificationsEnabled(isChecked);
    }

    private static void toggleRemoveFinishedColors(CompoundButton buttonView, boolean isChecked) {
        AppPrefs.setRemoveFinishedColors(isChecked);
    }

    /**
     * Besides storing the preference, posts FinishedImagesChangedEvent so EventBus subscribers
     * elsewhere can react to the new value.
     */
    private static void toggleRemoveFinishedImages(CompoundButton buttonView, boolean isChecked) {
        AppPrefs.setRemoveFinishedImages(isChecked);
        EventBus.getDefault().post(new FinishedImagesChangedEvent(isChecked));
    }

    /**
     * Unregisters and closes all three dialogs so none outlives the fragment; the isRegistered
     * check covers a detach with no earlier view creation.
     */
    @Override
    public void onDetach() {
        if (EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().unregister(this);
        if (progressDialog != null) {
            progressDialog.dismiss();
            progressDialog = null;
        }
        if (logoutDialog != null) {
            logoutDialog.dismiss();
            logoutDialog = null;
        }
        if (clearCacheDialog != null) {
            clearCacheDialog.dismiss();
            clearCacheDialog = null;
        }
        super.onDetach();
    }

    /**
     * Passed as the callback to DialogClearCache; it shows a fresh loading dialog and hands this
     * fragment to ClearSessionTask, which closes the dialog once deleteAllLevels returns.
     */
    private void clearCacheData() {
        if (progressDialog != null) {
            progressDialog.dismiss();
            progressDialog = null;
        }
        progressDialog = new LoadingDialog(getContext());
        progressDialog.show();
        new ClearSessionTask(this).execute();
    }

    /**
     * Builds the Facebook CallbackManager as well as the Google client, because both sign-in
     * buttons rely on them; the Google options ask for the email on top of the default sign-in.
     * Also called again after logout.
     */
    private void initGoogleSignIn() {
        callbackManager = CallbackManager.Factory.create();

        GoogleSignInOptions gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestEmail()
                .build();

        // Build a GoogleSignInClient with the options specified by gso.
        googleSignInClient = GoogleSignIn.getClient(App.getInstance(), gso);
    }

    /**
     * Hides the sign-in buttons and shows the logged-in panel, choosing the Facebook or Google
     * icon and logout background from AppPrefs.isFacebookLogin. Called from onCreateView and from
     * both sign-in success paths.
     */
    private void showLoggedInState() {
        socialButtonsContainer.setVisibility(View.GONE);
        socialText.setText(R.string.social_login_success_text);
        loginCompletedRoot.setVisibility(View.VISIBLE);
        if (AppPrefs.isFacebookLogin()) {
            loginCompleteIcon.setImageResource(R.drawable.facebook_logged_in);
            logoutBtn.setBackgroundResource(R.drawable.facebook_logout_bg);
        } else {
            loginCompleteIcon.setImageResource(R.drawable.google_logged_in);
            logoutBtn.setBackgroundResource(R.drawable.google_logout_bg);
        }
    }

    /**
     * Runs resetAllLevels and clearSession off the main thread behind a loading dialog. When they
     * finish, it restores the sign-in buttons and recreates the hosting activity.
     */
    private void logout() {
        if (progressDialog != null) {
            progressDialog.dismiss();
            progressDialog = null;
        }
        progressDialog = new LoadingDialog(getContext());
        progressDialog.show();
        new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... params) {
                AmazonApi.getInstance().resetAllLevels();
                App.getInstance().clearSession();
                return null;
            }

            @Override
            protected void onPostExecute(Void result) {
                // progressDialog is read from the fragment when the task ends, so a dialog already
                // closed by onDetach or a sync event is skipped.
                if (progressDialog != null) {
                    progressDialog.dismiss();
                    progressDialog = null;
                }
                initGoogleSignIn();
                socialButtonsContainer.setVisibility(View.VISIBLE);
                loginCompletedRoot.setVisibility(View.GONE);
                // getActivity returns null once the fragment is detached, so the recreate is
                // skipped then.
                Activity activity = getActivity();
                if (activity != null)
                    activity.recreate();
            }
        }.execute();
    }


    /**
     * Each click registers a fresh callback on the shared LoginManager and then starts a
     * read-permission login asking for email. Results reach the callback through onActivityResult,
     * which forwards non-Google request codes to callbackManager.
     */
    @OnClick
    public void loginWithFacebook() {
        if (App.getInstance().isNetworkConnected()) {
            LoginManager loginManager = LoginManager.getInstance();
            loginManager.registerCallback(callbackManager, new FacebookCallback<LoginResult>() {
                @Override
                public void onSuccess(LoginResult loginResult) {
                    // The buttons hide while the profile request runs and come back only when the
                    // Graph response carries no JSON object.
                    socialButtonsContainer.setVisibility(View.GONE);
                    GraphRequest request = GraphRequest.newMeRequest(loginResult.getAccessToken(), (object, response) -> {
                        String email = null;
                        String name = null;
                        if (object == null) {
                            socialButtonsContainer.setVisibility(View.VISIBLE);
                            return;
                        }
                        String id = loginResult.getAccessToken().getUserId();
                        // email and name are each optional: a missing field leaves that value
                        // null, and the login is still saved.
                        try {
                            email = object.getString("email");
                        } catch (JSONException e) {
                        }
                        try {
                            name = object.getString("name");
                        } catch (JSONException e) {
                        }

                        // The true flag marks a Facebook login, which showLoggedInState reads to
                        // pick its icon and logout background.
                        AppPrefs.saveFacebookLogin(id, email, name, true);
                        Analytics.logEvent(Analytics.AnalyticsEvent.FacebookLoginSettings);
                        showLoggedInState();
                    });
                    Bundle parameters = new Bundle();
                    // Only name and email are requested from the me endpoint; the user id is taken
                    // from the access token instead.
                    parameters.putString("fields", "name,email");
                    request.setParameters(parameters);
                    request.executeAsync();

                }

                @Override
                public void onCancel() {
                    return;
                }

                @Override
                public void onError(FacebookException error) {
                    // Errors show the no-connection message and post SyncProgressEvent(100), which
                    // onSyncProgressEvent treats as finished and uses to close any loading dialog.
                    Toast.makeText(App.getInstance(), R.string.no_internet_connection, Toast.LENGTH_LONG).show();
                    error.printStackTrace();
                    EventBus.getDefault().post(new SyncProgressEvent(100));
                }
            });
            // Passing the fragment routes the login activity's result back to this fragment's
            // onActivityResult.
            loginManager.logInWithReadPermissions(this, Collections.singletonList("email"));
        } else {
            Toast.makeText(App.getInstance(), R.string.no_internet_connection, Toast.LENGTH_SHORT).show();
        }
    }

    @OnClick
    public void loginWithGoogle() {
        if (App.getInstance().isNetworkConnected()) {
            Intent signInIntent = googleSignInClient.getSignInIntent();
            // 1373 is the request code that onActivityResult matches to tell the Google result
            // apart from other results.
            startActivityForResult(signInIntent, 1373);
        } else {
            Toast.makeText(App.getInstance(), R.string.no_internet_connection, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only 1373 is handled here; every other code goes to the Facebook callbackManager when it
        // exists.
        if (requestCode == 1373) {
            if (resultCode == Activity.RESULT_OK) {
                Task<GoogleSignInAccount> task = GoogleSignIn.getSignedInAccountFromIntent(data);
                try {
                    GoogleSignInAccount account = task.getResult(ApiException.class);
                    // Google accounts are also stored through saveFacebookLogin, with false
                    // marking them as not Facebook.
                    AppPrefs.saveFacebookLogin(account.getId(), account.getEmail(), account.getDisplayName(), false);
                    Analytics.logEvent(Analytics.AnalyticsEvent.GoogleLoginSettings);

                    showLoggedInState();
                } catch (ApiException e) {
                    Log.w("GOOGLE_LOGIN", "signInResult:failed code=" + e.getStatusCode());
                    e.printStackTrace();
                    Toast.makeText(App.getInstance(), R.string.no_internet_connection, Toast.LENGTH_SHORT).show();
                    EventBus.getDefault().post(new SyncProgressEvent(100));
                }
            } else {
                Toast.makeText(App.getInstance(), R.string.no_internet_connection, Toast.LENGTH_SHORT).show();
                EventBus.getDefault().post(new SyncProgressEvent(100));
            }
        } else {
            if (callbackManager != null)
                callbackManager.onActivityResult(requestCode, resultCode, data);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Runs on the main thread because it dismisses a dialog; any progress value other than 100 is
     * ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSyncProgressEvent(SyncProgressEvent syncProgressEvent) {
        if (syncProgressEvent.getProgress() == 100) {
            if (progressDialog != null) {
                progressDialog.dismiss();
                progressDialog = null;
            }
        }
    }

    @OnClick
    void onInstagramFollowUsClick() {
        Uri uri = Uri.parse("https://www.instagram.com/exampleaccount");
        Intent instagramIntent = new Intent(Intent.ACTION_VIEW, uri);

        // Setting the package aims the intent at the Instagram app. If nothing handles that, the
        // same URI is retried without a package, and a second failure is silently ignored.
        instagramIntent.setPackage("com.instagram.android");

        try {
            getContext().startActivity(instagramIntent);
        } catch (ActivityNotFoundException e) {
            try {
                getContext().startActivity(new Intent(Intent.ACTION_VIEW,
                        Uri.parse("https://www.instagram.com/exampleaccount")));
            } catch (ActivityNotFoundException ignored) {
            }
        }
    }

    @OnClick
    void onContactUsClick() {
        Intent intent = new Intent(Intent.ACTION_SENDTO);
        intent.setData(Uri.parse("mailto:"));
        intent.putExtra(Intent.EXTRA_EMAIL, new String[]{"contact@support.example"});
        // The subject gets a trailing + when AppPrefs.isPremium is true.
        String subject = "RELAX COLOR, version - 1.1.3" + (AppPrefs.isPremium() ? "+" : "");
        intent.putExtra(Intent.EXTRA_SUBJECT, subject);

        String separator = "--------------------------------------";
        // The body lists brand, model, SDK level and push token, with an empty string when no
        // token is saved.
        intent.putExtra(Intent.EXTRA_TEXT, "\n" + separator
                + "\nManufacturer: " + Build.BRAND
                + "\nDevice: " + Build.MODEL
                + "\nAndroid Version Code: " + Build.VERSION.SDK_INT
                + "\nToken: " + (AppPrefs.getPushToken() != null ? AppPrefs.getPushToken() : ""));

        // Skipped when the fragment has no context, as after detach.
        if (getContext() != null)
            getContext().startActivity(Intent.createChooser(intent, getContext().getString(R.string.contact_us_share_title)));
    }

    @OnClick
    void onBackClick() {
        // Pops this fragment's back stack entry from the parent manager, returning to the previous
        // screen.
        getParentFragmentManager().popBackStack();
    }

    @OnClick
    void onClearCacheClick() {
        // A clear-cache dialog that is still showing blocks a second one; a dismissed one is
        // replaced.
        if (clearCacheDialog != null && clearCacheDialog.isShowing())
            return;
        clearCacheDialog = new DialogClearCache(getContext(), () -> clearCacheData());
        clearCacheDialog.show();
    }

    /**
     * Shows a loading dialog for a sync started elsewhere; a SyncProgressEvent reporting 100
     * closes it.
     */
    @Subscribe
    public void onSyncStarted(SyncStartedEvent event) {
        if (progressDialog != null) {
            progressDialog.dismiss();
            progressDialog = null;
        }
        progressDialog = new LoadingDialog(getContext());
        progressDialog.show();
    }

    @OnClick
    void onLogoutClick() {
        // Unlike clear cache, a logout dialog that is still open is dismissed and replaced rather
        // than kept.
        if (logoutDialog != null) {
            logoutDialog.dismiss();
            logoutDialog = null;
        }
        logoutDialog = new LogoutDialog(getContext(), () -> logout());
        logoutDialog.show();
    }

    @OnClick
    void onRestorePurchaseClick() {
        if (progressDialog != null) {
            progressDialog.dismiss();
            progressDialog = null;
        }
        progressDialog = new LoadingDialog(getContext());
        progressDialog.show();
        // Only a BaseStoreActivity host is asked to query purchases; its answer arrives as the
        // InventoryReloadEvent handled below, which closes the dialog.
        Activity activity = getActivity();
        if (activity instanceof BaseStoreActivity)
            ((BaseStoreActivity) activity).queryPurchases();
    }

    @Subscribe
    public void onReloadInventoryResultEvent(InventoryReloadEvent event) {
        if (progressDialog != null) {
            progressDialog.dismiss();
            progressDialog = null;
        }
        // A null error means the restore succeeded; otherwise the error's message is appended to
        // the failure text.
        if (event.getError() == null) {
            Toast.makeText(getContext(), R.string.purchase_success_message, Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(getContext(), getString(R.string.purchase_error_message) + " " + event.getError().getMessage(), Toast.LENGTH_SHORT).show();
        }
    }
}
