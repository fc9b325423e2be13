/*
 * Binds PremiumDialog's price and link TextViews, its subscriptionTypes list and five click
 * handlers to views in the given source tree, and unbind undoes all of it. Each required lookup
 * throws if its id is missing, so a layout that drops an id fails at bind time. Click handlers run
 * through DebouncingOnClickListener, which ignores a click that arrives before the main thread
 * re-enables clicks after the previous one.
 */
package com.jalsario.relax.color.ui.dialog;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import com.jalsario.relax.color.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class PremiumDialog_ViewBinding implements Unbinder {
  /**
   * Non-null only between construction and the first unbind, which uses it to detect a second
   * call.
   */
  private PremiumDialog target;

  // Events
  private View yearContainerView;
  private View backButtonView;
  private View subscribeButtonView;
  private View monthContainerView;
  private View weekContainerView;

  public PremiumDialog_ViewBinding(PremiumDialog target, View source) {
    this.target = target;

    // These lookups check the view class, so a view of the wrong type throws here instead of
    // failing later when the dialog sets its text.
    target.priceWeek = Utils.findRequiredViewAsType(source, R.id.priceWeek, "field 'priceWeek'", TextView.class);
    target.priceMonth = Utils.findRequiredViewAsType(source, R.id.priceMonth, "field 'priceMonth'", TextView.class);
    target.priceYear = Utils.findRequiredViewAsType(source, R.id.priceYear, "field 'priceYear'", TextView.class);
    target.privacyBtn = Utils.findRequiredViewAsType(source, R.id.privacyBtn, "field 'privacyBtn'", TextView.class);
    target.policyBtn = Utils.findRequiredViewAsType(source, R.id.policyBtn, "field 'policyBtn'", TextView.class);
    // The three containers are looked up again below for subscriptionTypes, and both lookups
    // return the same view objects.
    weekContainerView = Utils.findRequiredView(source, R.id.weekContainer, "method 'onWeekContainerClick'");
    weekContainerView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onWeekContainerClick();
      }
    });
    monthContainerView = Utils.findRequiredView(source, R.id.monthContainer, "method 'onMonthContainerClick'");
    monthContainerView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onMonthContainerClick();
      }
    });
    yearContainerView = Utils.findRequiredView(source, R.id.yearContainer, "method 'onYearContainerClick'");
    yearContainerView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onYearContainerClick();
      }
    });
    backButtonView = Utils.findRequiredView(source, R.id.backButton, "method 'onBackButtonClick'");
    backButtonView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onBackButtonClick();
      }
    });
    subscribeButtonView = Utils.findRequiredView(source, R.id.subscribeButton, "method 'onSubscribeButtonClick'");
    subscribeButtonView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onSubscribeButtonClick();
      }
    });

    // The order week, month, year must match selectedIndex 0, 1, 2 in PremiumDialog.
    // listFilteringNull drops null entries, but required lookups throw rather than return null.
    target.subscriptionTypes = Utils.listFilteringNull(new View[]{
            Utils.findRequiredView(source, R.id.weekContainer, "field 'subscriptionTypes'"),
            Utils.findRequiredView(source, R.id.monthContainer, "field 'subscriptionTypes'"),
            Utils.findRequiredView(source, R.id.yearContainer, "field 'subscriptionTypes'")
    });

  }

  @Override
  public void unbind() {
    PremiumDialog target = this.target;
    // A second unbind throws here, before any view is touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Drops the dialog's references to the bound views, so any later use of these fields finds
    // null.
    target.priceWeek = null;
    target.priceMonth = null;
    target.priceYear = null;
    target.privacyBtn = null;
    target.policyBtn = null;
    target.subscriptionTypes = null;

    // Each listener is removed before its reference is dropped, so a later click no longer reaches
    // the dialog.
    weekContainerView.setOnClickListener(null);
    weekContainerView = null;
    monthContainerView.setOnClickListener(null);
    monthContainerView = null;
    yearContainerView.setOnClickListener(null);
    yearContainerView = null;
    backButtonView.setOnClickListener(null);
    backButtonView = null;
    subscribeButtonView.setOnClickListener(null);
    subscribeButtonView = null;
  }
}
