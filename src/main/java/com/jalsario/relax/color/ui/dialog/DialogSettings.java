/*
 * Shows the full-screen settings dialog: switches that write sound, music, notification and
 * finished-item preferences, Facebook or Google sign-in and logout, cache clearing, purchase
 * restore, and contact links. One LoadingDialog in progressDialog is shared by cache clearing,
 * logout, purchase restore and sync events; each path that opens one first dismisses the old one,
 * and task callbacks or EventBus events close it. A dialog does not receive activity results by
 * itself, so Google and Facebook sign-in results arrive only when a caller passes them to
 * onActivityResult. The dialog registers with EventBus in its constructor and, when detached,
 * unregisters, closes its child dialogs and drops the Activity reference.
 */
package com.jalsario.relax.color.ui.dialog;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.text.method.LinkMovementMethod;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatDialog;
import androidx.appcompat.widget.SwitchCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnLongClick;

import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.auth.api.signin.GoogleSignInStatusCodes;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.tasks.Task;
import com.jalsario.relax.color.App;
import com.jalsario.relax.color.R;
import com.jalsario.relax.color.api.AmazonApi;

import dialogs.LoadingDialog;

import app.export.Analytics;
import app.export.AppPrefs;
import app.export.SoundManager;

import app.shop.BaseStoreActivity;

import java.util.Collections;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

import events.FinishedImagesChangedEvent;
import events.InventoryReloadEvent;
import events.SyncProgressEvent;
import events.SyncStartedEvent;

public class DialogSettings extends AppCompatDialog {
    @BindView(R.id.privacyText)
    TextView privacyText; @BindView(R.id.musicSwitch)
    SwitchCompat musicSwitch; @BindView(R.id.soundSwitch)
    SwitchCompat soundSwitch; @BindView(R.id.removeFinishedImagesSwitch)
    SwitchCompat removeFinishedImagesSwitch; @BindView(R.id.removeFinishedColorsSwitch)
    SwitchCompat removeFinishedColorsSwitch; @BindView(R.id.syncViewStub)
    ViewStub syncViewStub; @BindView(R.id.clearCache)
    View clearCache;   @BindView(R.id.musicLayout)
    View musicLayout;   @BindView(R.id.soundsLayout)
    View soundsLayout;   @BindView(R.id.notificationsLayout)
    View notificationsLayout;
    /**
     * Package-visible so ClearCacheTask can dismiss and null it; code that replaces it must
     * dismiss the previous instance first, or that loading dialog stays on screen with no
     * reference left to close it.
     */
    LoadingDialog progressDialog;
    @BindView(R.id.notificationsSwitch)
    SwitchCompat notificationsSwitch;
    @BindView(R.id.purchaseSubscription)
    Button purchaseSubscriptionBtn;
    @BindView(R.id.consumePurchases)
    Button consumeBtn;
    @BindView(R.id.button_facebook)
    TextView facebookButton; @BindView(R.id.button_google)
    TextView googleButton; @BindView(R.id.image_login_complete)
    ImageView loginCompleteIcon; @BindView(R.id.text_logout)
    TextView logoutBtn; @BindView(R.id.social_text)
    TextView socialText; @BindView(R.id.social_buttons_logged_in_container)
    ViewGroup loginCompletedRoot; @BindView(R.id.social_buttons_container)
    View socialButtonsContainer;
    /**
     * Created only by initSocialSignIn, so it stays null when a stored Facebook id exists at
     * construction; onActivityResult then skips forwarding.
     */
    private CallbackManager callbackManager;
    private GoogleSignInClient googleSignInClient;
    /**
     * Nulled in onDetachedFromWindow, which is why login, logout and purchase restore check it
     * before use.
     */
    private Activity activity;
    /**
     * Logout and clear-cache confirmations are held so onDetachedFromWindow can close them along
     * with this dialog.
     */
    private LogoutDialog logoutDialog;
    private DialogClearCache clearCacheDialog;

    public DialogSettings(Activity activity) {
        super(activity, R.style.AppTheme);
        // The layout must be set before ButterKnife.bind, because binding looks up every annotated
        // view in it.
        setContentView(R.layout.fragment_settings);

        ButterKnife.bind(this);

        getWindow().setBackgroundDrawable(new ColorDrawable(Color.parseColor("#fcfafc")));

        this.activity = activity;

        // Each switch gets its stored value before its listener is attached, so restoring state
        // does not call the handler, write the value back or start music.
        musicSwitch.setChecked(AppPrefs.isMusicEnabled());
        musicSwitch.setOnCheckedChangeListener((buttonView, isChecked) -> onMusicChanged(buttonView, isChecked));

        soundSwitch.setChecked(AppPrefs.isSoundEnabled());
        soundSwitch.setOnCheckedChangeListener((buttonView, isChecked) -> onSoundChanged(buttonView, isChecked));

        notificationsSwitch.setChecked(AppPrefs.isNotificationsEnabled());
        notificationsSwitch.setOnCheckedChangeListener((buttonView, isChecked) -> onNotificationsChanged(buttonView, isChecked));

        removeFinishedColorsSwitch.setChecked(AppPrefs.shouldRemoveFinishedColors());
        removeFinishedColorsSwitch.setOnCheckedChangeListener((buttonView, isChecked) -> onRemoveFinishedColorsChanged(buttonView, isChecked));

        removeFinishedImagesSwitch.setChecked(AppPrefs.shouldRemoveFinishedImages());
        removeFinishedImagesSwitch.setOnCheckedChangeListener((buttonView, isChecked) -> onRemoveFinishedImagesChanged(buttonView, isChecked));

        // A null stored Facebook id means no login: the sign-in clients are built; otherwise the
        // logged-in panel is shown and no clients are created.
        if (AppPrefs.getLoggedInFacebookId() == null) {
            initSocialSignIn();
        } else {
            showLoggedInState();
        }

        // Paired with the unregister in onDetachedFromWindow; without it EventBus keeps calling
        // and referencing this dialog after it closes.
        EventBus.getDefault().register(this);

        // OR-ing adds the underline while keeping the paint flags already set.
        logoutBtn.setPaintFlags(logoutBtn.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);

        // Without this movement method, links in the privacy text do not respond to taps.
        privacyText.setMovementMethod(LinkMovementMethod.getInstance());
    }

    private static void onRemoveFinishedColorsChanged(final CompoundButton buttonView, final boolean isChecked) {
        AppPrefs.setRemoveFinishedColors(isChecked);
    }

    /**
     * Besides saving the preference, posts FinishedImagesChangedEvent with the new value for other
     * subscribers; the colors switch only saves.
     */
    private static void onRemoveFinishedImagesChanged(final CompoundButton buttonView, final boolean isChecked) {
        AppPrefs.setRemoveFinishedImages(isChecked);
        EventBus.getDefault().post(new FinishedImagesChangedEvent(isChecked));
    }

    /**
     * Runs after DialogClearCache confirms: shows the loader, then ClearCacheTask deletes levels
     * in the background and dismisses this progressDialog in its onPostExecute.
     */
    private void clearCacheAsync() {

        if (progressDialog != null) {
            progressDialog.dismiss();
            progressDialog = null;
        }
        progressDialog = new LoadingDialog(getContext());
        progressDialog.show();

        new ClearCacheTask(this).execute();
    }

    /**
     * Builds the Facebook callback manager used by loginWithFacebook and onActivityResult, and a
     * Google client requesting email used by loginWithGoogle; called at construction when no login
     * is stored and again after logout.
     */
    private void initSocialSignIn() {
        // Create a new Facebook callback manager
        callbackManager = CallbackManager.Factory.create();

        // Create a Google sign-in client
        GoogleSignInOptions gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestEmail()
                .build();
        googleSignInClient = GoogleSignIn.getClient(App.getInstance(), gso);
    }

    /**
     * Replaces the sign-in buttons with the logged-in panel; AppPrefs.isFacebookLogin picks the
     * Facebook icon and logout background, and every other case gets the Google ones.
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
     * Runs after LogoutDialog confirms: levels are reset and the session cleared in the
     * background, then on the main thread the loader closes, sign-in returns and the activity is
     * recreated.
     */
    private void logoutAsync() {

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
            protected void onPostExecute(Void aVoid) {

                if (progressDialog != null) {
                    progressDialog.dismiss();
                    progressDialog = null;
                }

                // Rebuilt here because a dialog opened in the logged-in state never created its
                // sign-in clients.
                initSocialSignIn();

                socialButtonsContainer.setVisibility(View.VISIBLE);
                loginCompletedRoot.setVisibility(View.GONE);

                // Null when this dialog detached before the task finished, in which case no
                // recreate happens.
                if (activity != null) {
                    activity.recreate();
                }

            }
        }.execute();
    }

    /**
     * The preference is written first, then playback is started or stopped according to the new
     * value.
     */
    private static void onMusicChanged(CompoundButton buttonView, boolean isChecked) {
        AppPrefs.setMusicEnabled(isChecked);

        if (isChecked) {
            // No playable tracks are left after filtering
            if (AppPrefs.filterPlayTracks(SoundManager.getPlayTracks()).isEmpty()) {
                AppPrefs.setTrackPlayed(0, true);
            }
        }

        if (isChecked) {
            SoundManager.playMusic(-1);
        } else {
            SoundManager.stopMusic();
        }
    }

    private static void onSoundChanged(CompoundButton buttonView, boolean isChecked) {
        // One switch drives two preferences, both set to the same value.
        AppPrefs.setSoundEnabled(isChecked);
        AppPrefs.setSelectSettings(isChecked);
    }

    private static void onNotificationsChanged(CompoundButton buttonView, boolean isChecked) {
        AppPrefs.setNotificationsEnabled(isChecked);
    }

    /**
     * Request code 1373 is the one loginWithGoogle passes to startActivityForResult, so only those
     * results take the Google branch; every other code goes to the Facebook callback manager when
     * one exists.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        // 1373 is the request code used for the Google sign-in intent
        if (requestCode == 1373) {
            // Any non-OK result shows the no-connection toast, unless the user cancelled the
            // sign-in, and posts progress 100 so an open loading dialog closes.
            if (resultCode == Activity.RESULT_OK) {
                Task<GoogleSignInAccount> task = GoogleSignIn.getSignedInAccountFromIntent(data);

                try {
                    // getResult throws ApiException when sign-in failed; the error is only logged
                    // and the sign-in buttons stay visible.
                    GoogleSignInAccount account = task.getResult(ApiException.class);

                    // The Google login is stored through saveFacebookLogin with false as the last
                    // argument, where the Facebook path passes true.
                    AppPrefs.saveFacebookLogin(account.getId(), account.getEmail(), account.getDisplayName(), false);

                    Analytics.logEvent(Analytics.AnalyticsEvent.GoogleLoginSettings);

                    showLoggedInState();

                } catch (ApiException e) {
                    Log.w("GOOGLE_LOGIN", "signInResult:failed code=" + e.getStatusCode());
                    e.printStackTrace();
                }


            } else {
                Exception error = GoogleSignIn.getSignedInAccountFromIntent(data).getException();
                if (!(error instanceof ApiException) || ((ApiException) error).getStatusCode() != GoogleSignInStatusCodes.SIGN_IN_CANCELLED)
                Toast.makeText(App.getInstance(), R.string.no_internet_connection, Toast.LENGTH_SHORT).show();
                EventBus.getDefault().post(new SyncProgressEvent(100));
            }
        } else if (callbackManager != null) {
            // Lets the Facebook SDK finish its login and call the callback registered in
            // loginWithFacebook.
            callbackManager.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * With a network, registers a callback on the LoginManager instance, then starts a login
     * asking for the email permission; without one, only a toast appears.
     */
    @OnClick
    public void loginWithFacebook() {
        if (App.getInstance().isNetworkConnected()) {
            LoginManager loginManager = LoginManager.getInstance();
            loginManager.registerCallback(callbackManager, new FacebookCallback<LoginResult>() {
                @Override
                public void onSuccess(final LoginResult loginResult) {

                    // Hidden while the profile request runs; handleProfile shows them again if no
                    // profile comes back.
                    socialButtonsContainer.setVisibility(View.GONE);

                    final GraphRequest request = GraphRequest.newMeRequest(loginResult.getAccessToken(),
                            (object, response) -> handleProfile(loginResult, object, response));

                    final Bundle parameters = new Bundle();
                    // Limits the profile request to the name and email fields.
                    parameters.putString("fields", "name,email");
                    request.setParameters(parameters);
                    request.executeAsync();
                }

                @Override
                public void onCancel() {
                }

                @Override
                public void onError(FacebookException exception) {
                    Toast.makeText(App.getInstance(), R.string.no_internet_connection, Toast.LENGTH_LONG).show();
                    exception.printStackTrace();

                    // Progress 100 makes onSyncProgressEvent close any open loading dialog.
                    EventBus.getDefault().post(new SyncProgressEvent(100));
                }

                // Uses the access token's user id; email and name stay null when missing from the
                // JSON, since getString throws for absent keys, and the login is then stored with
                // true and the logged-in panel shown.
                private void handleProfile(final LoginResult loginResult, final JSONObject jsonObject, GraphResponse response) {
                    if (jsonObject == null) {
                        socialButtonsContainer.setVisibility(View.VISIBLE);
                        return;
                    }

                    final String id = loginResult.getAccessToken().getUserId();
                    String email = null;
                    String name = null;
                    try {
                        email = jsonObject.getString("email");
                    } catch (JSONException ignored) {
                    }
                    try {
                        name = jsonObject.getString("name");
                    } catch (JSONException ignored) {
                    }
                    AppPrefs.saveFacebookLogin(id, email, name, true);

                    Analytics.logEvent(Analytics.AnalyticsEvent.FacebookLoginSettings);

                    showLoggedInState();
                }
            });

            // After detach the callback is still registered but no login starts.
            if (activity != null) {
                loginManager.logInWithReadPermissions(activity, Collections.singletonList("email"));
            }
        } else {
            Toast.makeText(App.getInstance(), R.string.no_internet_connection, Toast.LENGTH_SHORT).show();
        }
    }

    @OnClick
    public void loginWithGoogle() {
        // A missing activity shows the same no-connection toast as a missing network; request code
        // 1373 must match the check in onActivityResult.
        if (App.getInstance().isNetworkConnected() && activity != null) {
            Intent signInIntent = googleSignInClient.getSignInIntent();
            activity.startActivityForResult(signInIntent, 1373);
        } else {
            Toast.makeText(App.getInstance(), R.string.no_internet_connection, Toast.LENGTH_SHORT).show();
        }
    }

    @OnClick
    void onBackClick() {
        dismiss();
    }

    /**
     * Extra taps are ignored while a confirmation is showing; confirming runs clearCacheAsync.
     */
    @OnClick
    void onClearCacheClick() {
        if (clearCacheDialog != null && clearCacheDialog.isShowing()) {
            return;
        }
        clearCacheDialog = new DialogClearCache(getContext(), () -> DialogSettings.this.clearCacheAsync());
        clearCacheDialog.show();
    }

    /**
     * Opens a chooser for a mailto SENDTO intent whose body lists brand, model, SDK level and the
     * push token, with an empty token line when none is stored.
     */
    @OnClick
    void onContactUsClick() {
        Intent emailIntent = new Intent(Intent.ACTION_SENDTO);
        emailIntent.setData(Uri.parse("mailto:"));
        emailIntent.putExtra(Intent.EXTRA_EMAIL, new String[]{"support@company.example"});

        // A "+" is appended to the subject for premium users.
        emailIntent.putExtra(Intent.EXTRA_SUBJECT, "RELAX COLOR, version - 1.1.3" + (AppPrefs.isPremium() ? "+" : ""));
        emailIntent.putExtra(Intent.EXTRA_TEXT, "\n" +
                "--------------------------------------" + "\n" +
                "Manufacturer: " + Build.BRAND + "\n" +
                "Device: " + Build.MODEL + "\n" +
                "Android Version Code: " + Build.VERSION.SDK_INT + "\n" +
                "Token: " + (AppPrefs.getPushToken() != null ? AppPrefs.getPushToken() : ""));

        if (getContext() != null) {
            getContext().startActivity(Intent.createChooser(emailIntent,
                    getContext().getString(R.string.contact_us_share_title)));
        }
    }

    /**
     * Tries the Instagram app first; if no activity handles that, opens the same address without a
     * package, and if that also fails, nothing happens.
     */
    @OnClick
    void onInstagramFollowUsClick() {
        Uri uri = Uri.parse("https://www.instagram.com/example_profile");
        Intent instagramIntent = new Intent(Intent.ACTION_VIEW, uri);

        instagramIntent.setPackage("com.instagram.android");

        try {
            getContext().startActivity(instagramIntent);
        } catch (ActivityNotFoundException e) {
            try {
                getContext().startActivity(new Intent(Intent.ACTION_VIEW,
                        Uri.parse("https://www.instagram.com/example_profile")));
            } catch (ActivityNotFoundException ignored) { }
        }
    }

    @OnLongClick
    void onSwitchDebugLowMemory() {
    }

    /**
     * Unlike clear cache, an existing logout dialog is closed and replaced instead of blocking the
     * tap.
     */
    @OnClick
    void onLogoutClick() {
        if (logoutDialog != null) {
            logoutDialog.dismiss();
            logoutDialog = null;
        }
        logoutDialog = new LogoutDialog(getContext(), () -> DialogSettings.this.logoutAsync());
        logoutDialog.show();
    }

    /**
     * Result of the purchase query started by onRestorePurchaseClick: closes the loader and shows
     * success, or the error text with the error's message appended; with the default thread mode
     * it runs on the posting thread.
     */
    @Subscribe
    public void onReloadInventoryResultEvent(InventoryReloadEvent event) {
        if (progressDialog != null) {
            progressDialog.dismiss();
            progressDialog = null;
        }

        Toast toast;
        if (event.getError() == null) {
            toast = Toast.makeText(getContext(),  R.string.purchase_success_message, Toast.LENGTH_SHORT);
        } else {
           toast = Toast.makeText(getContext(),  App.getInstance().getString(R.string.purchase_error_message) + " " + event.getError().getMessage(), Toast.LENGTH_SHORT);
        }
        toast.show();
    }

    /**
     * Shows the loader and asks the activity to query purchases, whose result arrives as
     * InventoryReloadEvent; when the activity is not a BaseStoreActivity no query is started.
     */
    @OnClick
    void onRestorePurchaseClick() {
        if (progressDialog != null) {
            progressDialog.dismiss();
            progressDialog = null;
        }

        progressDialog = new LoadingDialog(getContext());
        progressDialog.show();

        if (activity instanceof BaseStoreActivity) {
            ((BaseStoreActivity) activity).queryPurchases();
        }
    }

    /**
     * Only progress 100 closes the loader; other values are ignored, and sign-in failure paths
     * post 100 as a done signal.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSyncProgressEvent(SyncProgressEvent event) {
        if (event.getProgress() == 100) {
            if (progressDialog != null) {
                progressDialog.dismiss();
                progressDialog = null;
            }
        }
    }


    /**
     * Each sync start replaces any open loader with a fresh one.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSyncStarted(SyncStartedEvent event) {
        if (progressDialog != null) {
            progressDialog.dismiss();
            progressDialog = null;
        }

        progressDialog = new LoadingDialog(getContext());
        progressDialog.show();
    }

    /**
     * Stops events first so no handler opens a loader after cleanup, then closes the three owned
     * dialogs and drops the activity so a late logout task or Facebook login skips it.
     */
    @Override
    public void onDetachedFromWindow() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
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
        activity = null;
        super.onDetachedFromWindow();
    }
}
