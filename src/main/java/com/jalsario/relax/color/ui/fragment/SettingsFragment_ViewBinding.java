/*
 * Wires SettingsFragment's view fields and click handlers to the inflated settings layout, and
 * unbind undoes all of it. A view that backs both a field and a click method is found once, cast
 * for the field and kept here so unbind can detach its listener. Each click goes through a
 * DebouncingOnClickListener, which ignores quick repeat clicks. The email and Instagram handlers
 * are each reached from two views, an icon and a text.
 */
package com.jalsario.relax.color.ui.fragment;

import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalsario.relax.color.R;

public class SettingsFragment_ViewBinding implements Unbinder {
    /**
     * Set by the constructor and cleared by unbind; null afterward marks the bindings as already
     * cleared.
     */
    private SettingsFragment target;

    /**
     * These ten views are kept only so unbind can remove their click listeners; none of them is
     * read anywhere else.
     */
    private View clearCacheView;
    private View googleButtonView;
    private View facebookButtonView;
    private View logoutView;
    private View restorePurchaseView;
    private View emailIconView;
    private View emailTextView;
    private View instagramIconView;
    private View instagramTextView;
    private View backView;

    public SettingsFragment_ViewBinding(final SettingsFragment target, View source) {
        this.target = target;

        // findRequiredView throws with the quoted description when the id is absent, so a layout
        // missing any required view fails right here.
        target.musicLayout = Utils.findRequiredView(source, R.id.musicLayout, "field 'musicLayout'");

        View view;
        // The description names both the field and the method, so an error message shows every
        // binding that depends on this id.
        view = Utils.findRequiredView(source, R.id.clearCache, "field 'clearCache' and method 'onClearCacheClick'");
        target.clearCache = view;
        clearCacheView = view;
        // The listener calls the fragment's handler directly, so a renamed or removed handler must
        // be changed here too.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClearCacheClick();
            }
        });
        target.soundsLayout = Utils.findRequiredView(source, R.id.soundsLayout, "field 'soundsLayout'");
        target.notificationsLayout = Utils.findRequiredView(source, R.id.notificationsLayout, "field 'notificationsLayout'");

        view = Utils.findRequiredView(source, R.id.button_facebook, "field 'facebookButton' and method 'loginWithFacebook'");
        // castView checks the found view against TextView and throws with the field description on
        // a mismatch.
        target.facebookButton = Utils.castView(view, R.id.button_facebook, "field 'facebookButton'", TextView.class);
        facebookButtonView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.loginWithFacebook();
            }
        });
        view = Utils.findRequiredView(source, R.id.button_google, "field 'googleButton' and method 'loginWithGoogle'");
        target.googleButton = Utils.castView(view, R.id.button_google, "field 'googleButton'", TextView.class);
        googleButtonView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.loginWithGoogle();
            }
        });
        // Views that only back a field and take no clicks are looked up and cast in one step, with
        // nothing kept for unbind.
        target.loginCompleteIcon = Utils.findRequiredViewAsType(source, R.id.image_login_complete, "field 'loginCompleteIcon'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.text_logout, "field 'logoutBtn' and method 'onLogoutClick'");
        target.logoutBtn = Utils.castView(view, R.id.text_logout, "field 'logoutBtn'", TextView.class);
        logoutView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onLogoutClick();
            }
        });
        // loginCompletedRoot must be a ViewGroup, which is stricter than the plain View used for
        // most other containers.
        target.loginCompletedRoot = Utils.findRequiredViewAsType(source, R.id.social_buttons_logged_in_container, "field 'loginCompletedRoot'", ViewGroup.class);
        target.socialText = Utils.findRequiredViewAsType(source, R.id.social_text, "field 'socialText'", TextView.class);
        target.socialButtonsContainer = Utils.findRequiredView(source, R.id.social_buttons_container, "field 'socialButtonsContainer'");
        // consumePurchases and purchaseSubscription are looked up as optional, so the layout may
        // leave them out and the fields then stay null; every other lookup throws when its id is
        // missing.
        target.consumeBtn = Utils.findOptionalViewAsType(source, R.id.consumePurchases, "field 'consumeBtn'", Button.class);
        target.purchaseSubscriptionBtn = Utils.findOptionalViewAsType(source, R.id.purchaseSubscription, "field 'purchaseSubscriptionBtn'", Button.class);
        target.privacyText = Utils.findRequiredViewAsType(source, R.id.privacyText, "field 'privacyText'", TextView.class);
        target.syncViewStub = Utils.findRequiredViewAsType(source, R.id.syncViewStub, "field 'syncViewStub'", ViewStub.class);
        target.musicSwitch = Utils.findRequiredViewAsType(source, R.id.musicSwitch, "field 'musicSwitch'", SwitchCompat.class);
        target.soundSwitch = Utils.findRequiredViewAsType(source, R.id.soundSwitch, "field 'soundSwitch'", SwitchCompat.class);
        target.notificationsSwitch = Utils.findRequiredViewAsType(source, R.id.notificationsSwitch, "field 'notificationsSwitch'", SwitchCompat.class);
        target.removeFinishedColorsSwitch = Utils.findRequiredViewAsType(source, R.id.removeFinishedColorsSwitch, "field 'removeFinishedColorsSwitch'", SwitchCompat.class);
        target.removeFinishedImagesSwitch = Utils.findRequiredViewAsType(source, R.id.removeFinishedImagesSwitch, "field 'removeFinishedImagesSwitch'", SwitchCompat.class);
        // restorePurchase, emailIcon, emailText, instagramIcon, instagramText and backBtn have no
        // field on the fragment; each view is kept only so unbind can remove its listener.
        view = Utils.findRequiredView(source, R.id.restorePurchase, "method 'onRestorePurchaseClick'");
        restorePurchaseView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onRestorePurchaseClick();
            }
        });
        // emailIcon and emailText both call onContactUsClick, so tapping either starts the same
        // contact email.
        view = Utils.findRequiredView(source, R.id.emailIcon, "method 'onContactUsClick'");
        emailIconView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onContactUsClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.emailText, "method 'onContactUsClick'");
        emailTextView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onContactUsClick();
            }
        });
        // instagramIcon and instagramText both call onInstagramFollowUsClick.
        view = Utils.findRequiredView(source, R.id.instagramIcon, "method 'onInstagramFollowUsClick'");
        instagramIconView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onInstagramFollowUsClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.instagramText, "method 'onInstagramFollowUsClick'");
        instagramTextView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onInstagramFollowUsClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.backBtn, "method 'onBackClick'");
        backView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onBackClick();
            }
        });
    }

    @Override
    public void unbind() {
        SettingsFragment target = this.target;
        // unbind can succeed only once; because target is cleared on the first call, a second call
        // throws here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the fields lets the old view tree be released while the fragment lives on;
        // consumeBtn and purchaseSubscriptionBtn may already be null.
        target.musicLayout = null;
        target.clearCache = null;
        target.soundsLayout = null;
        target.notificationsLayout = null;
        target.facebookButton = null;
        target.googleButton = null;
        target.loginCompleteIcon = null;
        target.logoutBtn = null;
        target.loginCompletedRoot = null;
        target.socialText = null;
        target.socialButtonsContainer = null;
        target.consumeBtn = null;
        target.purchaseSubscriptionBtn = null;
        target.privacyText = null;
        target.syncViewStub = null;
        target.musicSwitch = null;
        target.soundSwitch = null;
        target.notificationsSwitch = null;
        target.removeFinishedColorsSwitch = null;
        target.removeFinishedImagesSwitch = null;

        // Each of these was set in the constructor, and removing its listener stops a later click
        // from reaching a fragment whose bindings were cleared.
        clearCacheView.setOnClickListener(null);
        clearCacheView = null;
        facebookButtonView.setOnClickListener(null);
        facebookButtonView = null;
        googleButtonView.setOnClickListener(null);
        googleButtonView = null;
        logoutView.setOnClickListener(null);
        logoutView = null;
        restorePurchaseView.setOnClickListener(null);
        restorePurchaseView = null;
        emailIconView.setOnClickListener(null);
        emailIconView = null;
        emailTextView.setOnClickListener(null);
        emailTextView = null;
        instagramIconView.setOnClickListener(null);
        instagramIconView = null;
        instagramTextView.setOnClickListener(null);
        instagramTextView = null;
        backView.setOnClickListener(null);
        backView = null;
    }
}
