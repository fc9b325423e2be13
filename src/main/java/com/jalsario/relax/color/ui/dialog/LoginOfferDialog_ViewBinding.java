/*
 * Binds LoginOfferDialog. The Facebook and Google buttons are stored in fields and wired to
 * loginWithFacebook and loginWithGoogle, the close button calls onCloseClick, and the success
 * icon, text and button container are stored for showLoginSuccess. Every click goes through a
 * debounced listener. unbind can run once; it nulls all five fields and removes the three
 * listeners, and a second call throws IllegalStateException.
 */
package com.jalsario.relax.color.ui.dialog;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalsario.relax.color.R;

public class LoginOfferDialog_ViewBinding implements Unbinder {
  private LoginOfferDialog target;

  private View facebookButtonView;

  private View googleButtonView;

  private View closeView;

  public LoginOfferDialog_ViewBinding(final LoginOfferDialog target, View source) {
    this.target = target;

    View view;
    // The same view is both a field and a click target, so it is looked up once and then cast;
    // castView throws if the view is not a TextView.
    view = Utils.findRequiredView(source, R.id.button_facebook, "field 'facebookButton' and method 'loginWithFacebook'");
    target.facebookButton = Utils.castView(view, R.id.button_facebook, "field 'facebookButton'", TextView.class);
    facebookButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // A debounced tap starts at most one Facebook login per frame.
        target.loginWithFacebook();
      }
    });
    view = Utils.findRequiredView(source, R.id.button_google, "field 'googleButton' and method 'loginWithGoogle'");
    target.googleButton = Utils.castView(view, R.id.button_google, "field 'googleButton'", TextView.class);
    googleButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.loginWithGoogle();
      }
    });
    // These three must be bound before any login succeeds, since showLoginSuccess and the Facebook
    // success callback use them.
    target.loginCompleteIcon = Utils.findRequiredViewAsType(source, R.id.image_login_complete, "field 'loginCompleteIcon'", ImageView.class);
    target.socialText = Utils.findRequiredViewAsType(source, R.id.social_text, "field 'socialText'", TextView.class);
    target.socialButtonsContainer = Utils.findRequiredView(source, R.id.social_buttons_container, "field 'socialButtonsContainer'");
    view = Utils.findRequiredView(source, R.id.close, "method 'onCloseClick'");
    closeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCloseClick();
      }
    });
  }

  @Override
  public void unbind() {
    LoginOfferDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.facebookButton = null;
    target.googleButton = null;
    target.loginCompleteIcon = null;
    target.socialText = null;
    target.socialButtonsContainer = null;

    // The three click views are kept apart from the fields so their listeners can be removed here,
    // stopping the buttons from calling the dialog after unbinding.
    facebookButtonView.setOnClickListener(null);
    facebookButtonView = null;
    googleButtonView.setOnClickListener(null);
    googleButtonView = null;
    closeView.setOnClickListener(null);
    closeView = null;
  }
}
