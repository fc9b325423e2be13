/*
 * Connects DialogSettings fields to views of its layout and sends clicks to its handler methods;
 * the constructor does every lookup and listener setup, and unbind undoes them. Required lookups
 * fail through Utils when an id is missing from the layout, while consumeBtn and
 * purchaseSubscriptionBtn use optional lookups and may stay null. Each view that gets a listener
 * is also kept in a private field so unbind can remove it. unbind works once; a second call throws
 * IllegalStateException because target is already null.
 */
package com.jalsario.relax.color.ui.dialog;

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

public class DialogSettings_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; whether it is null tells whether bindings are still active.
   */
  private DialogSettings target;

  private View viewClearCache;

  private View viewLogout;

  private View viewFacebook;

  private View viewGoogle;

  private View viewEmailIcon;

  private View viewEmailText;

  private View viewInstagramIcon;

  private View viewInstagramText;

  private View viewBack;

  private View viewRestorePurchase;

  /**
   * source is the root searched for every id, and each description string names the field or
   * method in the error raised when a view is missing or of the wrong type.
   */
  public DialogSettings_ViewBinding(DialogSettings target, View source) {
    this.target = target;

    target.musicLayout = Utils.findRequiredView(source, R.id.musicLayout, "field 'musicLayout'");
    // clearCache is both a field and a click target, so the same View goes into the target and
    // into viewClearCache.
    viewClearCache = Utils.findRequiredView(source, R.id.clearCache, "field 'clearCache' and method 'onClearCacheClick'");
    target.clearCache = viewClearCache;
    // The debouncing listener suppresses rapid repeat clicks, so a double tap does not start a
    // flow twice.
    viewClearCache.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClearCacheClick();
      }
    });
    target.soundsLayout = Utils.findRequiredView(source, R.id.soundsLayout, "field 'soundsLayout'");
    target.notificationsLayout = Utils.findRequiredView(source, R.id.notificationsLayout, "field 'notificationsLayout'");
    viewFacebook = Utils.findRequiredView(source, R.id.button_facebook, "field 'facebookButton' and method 'loginWithFacebook'");
    // castView checks that the found view is a TextView and fails with the given description
    // otherwise.
    target.facebookButton = Utils.castView(viewFacebook, R.id.button_facebook, "field 'facebookButton'", TextView.class);
    viewFacebook.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.loginWithFacebook();
      }
    });
    viewGoogle = Utils.findRequiredView(source, R.id.button_google, "field 'googleButton' and method 'loginWithGoogle'");
    target.googleButton = Utils.castView(viewGoogle, R.id.button_google, "field 'googleButton'", TextView.class);
    viewGoogle.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.loginWithGoogle();
      }
    });
    target.loginCompleteIcon = Utils.findRequiredViewAsType(source, R.id.image_login_complete, "field 'loginCompleteIcon'", ImageView.class);
    viewLogout = Utils.findRequiredView(source, R.id.text_logout, "field 'logoutBtn' and method 'onLogoutClick'");
    target.logoutBtn = Utils.castView(viewLogout, R.id.text_logout, "field 'logoutBtn'", TextView.class);
    viewLogout.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onLogoutClick();
      }
    });
    target.loginCompletedRoot = Utils.findRequiredViewAsType(source, R.id.social_buttons_logged_in_container, "field 'loginCompletedRoot'", ViewGroup.class);
    target.socialText = Utils.findRequiredViewAsType(source, R.id.social_text, "field 'socialText'", TextView.class);
    target.socialButtonsContainer = Utils.findRequiredView(source, R.id.social_buttons_container, "field 'socialButtonsContainer'");
    // Optional lookups return null when the id is not in the layout instead of failing.
    target.consumeBtn = Utils.findOptionalViewAsType(source, R.id.consumePurchases, "field 'consumeBtn'", Button.class);
    target.purchaseSubscriptionBtn = Utils.findOptionalViewAsType(source, R.id.purchaseSubscription, "field 'purchaseSubscriptionBtn'", Button.class);
    target.privacyText = Utils.findRequiredViewAsType(source, R.id.privacyText, "field 'privacyText'", TextView.class);
    target.syncViewStub = Utils.findRequiredViewAsType(source, R.id.syncViewStub, "field 'syncViewStub'", ViewStub.class);
    target.musicSwitch = Utils.findRequiredViewAsType(source, R.id.musicSwitch, "field 'musicSwitch'", SwitchCompat.class);
    target.soundSwitch = Utils.findRequiredViewAsType(source, R.id.soundSwitch, "field 'soundSwitch'", SwitchCompat.class);
    target.notificationsSwitch = Utils.findRequiredViewAsType(source, R.id.notificationsSwitch, "field 'notificationsSwitch'", SwitchCompat.class);
    target.removeFinishedColorsSwitch = Utils.findRequiredViewAsType(source, R.id.removeFinishedColorsSwitch, "field 'removeFinishedColorsSwitch'", SwitchCompat.class);
    target.removeFinishedImagesSwitch = Utils.findRequiredViewAsType(source, R.id.removeFinishedImagesSwitch, "field 'removeFinishedImagesSwitch'", SwitchCompat.class);
    // Restore purchase has only a handler, no field, so the view is kept just for unbind.
    viewRestorePurchase = Utils.findRequiredView(source, R.id.restorePurchase, "method 'onRestorePurchaseClick'");
    viewRestorePurchase.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onRestorePurchaseClick();
      }
    });
    // Icon and text both send clicks to onContactUsClick and long clicks to
    // onSwitchDebugLowMemory.
    viewEmailIcon = Utils.findRequiredView(source, R.id.emailIcon, "method 'onContactUsClick' and method 'onSwitchDebugLowMemory'");
    viewEmailIcon.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onContactUsClick();
      }
    });
    viewEmailIcon.setOnLongClickListener(new View.OnLongClickListener() {
      @Override
      public boolean onLongClick(View p0) {
        target.onSwitchDebugLowMemory();
        // Returning true consumes the long press, so no click follows it.
        return true;
      }
    });
    viewEmailText = Utils.findRequiredView(source, R.id.emailText, "method 'onContactUsClick' and method 'onSwitchDebugLowMemory'");
    viewEmailText.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onContactUsClick();
      }
    });
    viewEmailText.setOnLongClickListener(new View.OnLongClickListener() {
      @Override
      public boolean onLongClick(View p0) {
        target.onSwitchDebugLowMemory();
        return true;
      }
    });
    // Icon and text share one handler so either tap area opens the profile.
    viewInstagramIcon = Utils.findRequiredView(source, R.id.instagramIcon, "method 'onInstagramFollowUsClick'");
    viewInstagramIcon.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onInstagramFollowUsClick();
      }
    });
    viewInstagramText = Utils.findRequiredView(source, R.id.instagramText, "method 'onInstagramFollowUsClick'");
    viewInstagramText.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onInstagramFollowUsClick();
      }
    });
    viewBack = Utils.findRequiredView(source, R.id.backBtn, "method 'onBackClick'");
    viewBack.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBackClick();
      }
    });
  }

  @Override
  public void unbind() {
    // target is nulled before anything else so the check above catches a second call.
    DialogSettings target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every field the constructor set is nulled, including the optional ones.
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

    // Listeners are removed so the views stop holding listeners that reference the target; the
    // email views lose their long-click listeners as well.
    viewClearCache.setOnClickListener(null);
    viewClearCache = null;
    viewLogout.setOnClickListener(null);
    viewLogout = null;
    viewRestorePurchase.setOnClickListener(null);
    viewRestorePurchase = null;
    viewEmailIcon.setOnClickListener(null);
    viewEmailIcon.setOnLongClickListener(null);
    viewEmailIcon = null;
    viewEmailText.setOnClickListener(null);
    viewEmailText.setOnLongClickListener(null);
    viewEmailText = null;
    viewInstagramIcon.setOnClickListener(null);
    viewInstagramIcon = null;
    viewInstagramText.setOnClickListener(null);
    viewInstagramText = null;
    viewBack.setOnClickListener(null);
    viewBack = null;
    viewFacebook.setOnClickListener(null);
    viewFacebook = null;
    viewGoogle.setOnClickListener(null);
    viewGoogle = null;
  }
}
