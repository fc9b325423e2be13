/*
 * Offers Facebook or Google sign-in in a dimmed, cancelable dialog. Once a login succeeds it saves
 * the account through AppPrefs.saveFacebookLogin and swaps the buttons for a success message and
 * icon. Both logins need a network connection and run through the host activity: Facebook through
 * LoginManager with a CallbackManager, Google through startActivityForResult with request code
 * 7531. The host must pass its onActivityResult calls to handleActivityResult, which handles the
 * Google code itself and hands every other code to the Facebook callback manager.
 */
package com.jalsario.relax.color.ui.dialog;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatDialog;

import app.export.Analytics;
import app.export.AppPrefs;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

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
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.tasks.Task;
import com.jalsario.relax.color.App;
import com.jalsario.relax.color.R;

import java.util.Collections;

import org.json.JSONException;
import org.json.JSONObject;

public class LoginOfferDialog extends AppCompatDialog {

    @BindView(R.id.image_login_complete)
    ImageView loginCompleteIcon;

    @BindView(R.id.social_text)
    TextView socialText;

    @BindView(R.id.button_facebook)
    TextView facebookButton;

    @BindView(R.id.button_google)
    TextView googleButton;

    @BindView(R.id.social_buttons_container)
    View socialButtonsContainer;

    /**
     * Starts both sign-in flows and shows the Facebook error toast; it has to be the activity that
     * forwards its results to handleActivityResult.
     */
    private final Activity activity;
    /**
     * Created once per dialog; it receives Facebook activity results through handleActivityResult.
     */
    private final CallbackManager callbackManager;

    private final GoogleSignInClient googleClient;

    public LoginOfferDialog(Activity context) {
        super(context, R.style.AppTheme);

        this.activity = context;

        setContentView(R.layout.dialog_login_offer);
        setCancelable(true);

        ButterKnife.bind(this);

        // Logged at construction whether or not the dialog is ever shown; like the later login
        // events, it comes in two variants chosen by AppPrefs.isLoginOfferRequested.
        Analytics.logEvent(AppPrefs.isLoginOfferRequested() ? Analytics.AnalyticsEvent.LoginDialogShownPurchase : Analytics.AnalyticsEvent.LoginDialogShownGamesCount);

        getWindow().getAttributes().dimAmount = 0.8f;
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);

        callbackManager = CallbackManager.Factory.create();

        GoogleSignInOptions signInOptions = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN).requestEmail()
                .build();
        // The options add the user's email to the default Google sign-in.
        googleClient = GoogleSignIn.getClient(context, signInOptions);

    }

    /**
     * Shared by both login paths; the icon is chosen from AppPrefs.isFacebookLogin after the
     * account has been saved.
     */
    private void showLoginSuccess() {
        socialButtonsContainer.setVisibility(View.GONE);
        socialText.setText(R.string.social_login_success_text);
        loginCompleteIcon.setVisibility(View.VISIBLE);
        loginCompleteIcon.setImageResource(AppPrefs.isFacebookLogin() ?
                                           R.drawable.facebook_logged_in :
                                           R.drawable.google_logged_in);
    }

    @OnClick
    public void loginWithFacebook() {
        if (App.getInstance().isNetworkConnected()) {
            LoginManager loginManager = LoginManager.getInstance();
            // A callback is registered on every tap, before logInWithReadPermissions starts the
            // flow.
            loginManager.registerCallback(callbackManager, new FacebookCallback<LoginResult>() {
                @Override
                public void onError(FacebookException exception) {
                    // The toast is skipped when the activity is finishing, but the stack trace is
                    // printed either way.
                    if (! activity.isFinishing()) {
                        Toast.makeText(activity, exception.getMessage(), Toast.LENGTH_LONG)
                                .show();
                    }
                    exception.printStackTrace();
                }

                @Override
                public void onSuccess(LoginResult loginResult) {
                    // The buttons are hidden as soon as Facebook reports success, before the
                    // profile request returns. If the profile comes back null, they stay hidden
                    // and no success message appears.
                    socialButtonsContainer.setVisibility(View.GONE);
                    GraphRequest request = GraphRequest.newMeRequest(loginResult.getAccessToken(), (object, response) -> handleProfile(loginResult, object, response));
                    Bundle parameters = new Bundle();
                    // Only name and email are requested; handleProfile runs when the asynchronous
                    // request completes.
                    parameters.putString("fields", "name,email");
                    request.setParameters(parameters);
                    request.executeAsync();
                }

                private void handleProfile(LoginResult loginResult, JSONObject object, GraphResponse response) {
                    if (object != null) {
                        // The user id comes from the access token, not the profile. Email and name
                        // stay null when the profile lacks them, because the JSONException is
                        // swallowed.
                        String id = loginResult.getAccessToken().getUserId();
                        String email = null;
                        String name = null;
                        try {
                            email = object.getString("email");
                        } catch (JSONException e) {}
                        try {
                            name = object.getString("name");
                        } catch (JSONException e) {}

                        // The last argument, true, marks this as the Facebook path.
                        AppPrefs.saveFacebookLogin(id, email, name, true);

                        Analytics.logEvent(AppPrefs.isLoginOfferRequested() ? Analytics.AnalyticsEvent.FacebookLoginDialogPurchase : Analytics.AnalyticsEvent.FacebookLoginDialogGamesCount);

                        showLoginSuccess();
                    }
                }

                @Override
                public void onCancel() {

                }
            });
            // Only the email read permission is requested.
            loginManager.logInWithReadPermissions(activity, Collections.singletonList("email"));
        } else {
            Toast.makeText(App.getInstance(), R.string.no_internet_connection, Toast.LENGTH_SHORT)
                    .show();
        }
    }

    @OnClick
    public void loginWithGoogle() {
        if (App.getInstance().isNetworkConnected()) {
            Intent signInIntent = googleClient.getSignInIntent();
            // The result arrives in the activity's onActivityResult, not here; 7531 is the code
            // that handleActivityResult matches.
            activity.startActivityForResult(signInIntent, 7531);
        } else {
            Toast.makeText(App.getInstance(), R.string.no_internet_connection, Toast.LENGTH_SHORT)
                    .show();
        }
    }

    public void handleActivityResult(int requestCode, int resultCode, Intent data) {
        // Results with this code never reach the Facebook manager, while every other code does.
        if (requestCode == 7531) {
            // Any result code other than RESULT_OK is ignored without a message.
            if (resultCode == Activity.RESULT_OK) {
                Task<GoogleSignInAccount> task = GoogleSignIn.getSignedInAccountFromIntent(data);
                try {
                    // getResult throws ApiException when sign-in failed; the status code is logged
                    // and the dialog is left unchanged.
                    GoogleSignInAccount account = task.getResult(ApiException.class);
                    // The Google account is saved through the same method as Facebook, with false
                    // where the Facebook path passes true.
                    AppPrefs.saveFacebookLogin(account.getId(),
                                               account.getEmail(),
                                               account.getDisplayName(),
                                               false);

                    Analytics.logEvent(AppPrefs.isLoginOfferRequested() ? Analytics.AnalyticsEvent.GoogleLoginDialogPurchase : Analytics.AnalyticsEvent.GoogleLoginDialogGamesCount);

                    showLoginSuccess();
                } catch (ApiException e) {
                    Log.w("GOOGLE_LOGIN",
                          "signInResult:failed code=" + e.getStatusCode());
                    e.printStackTrace();
                }
            }
        } else {
            if (callbackManager != null) {
                callbackManager.onActivityResult(requestCode, resultCode, data);
            }
        }

    }

    @OnClick
    void onCloseClick() {
        dismiss();
    }

}
