package com.jalsario.relax.color.ui.dialog;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import com.jalsario.relax.color.R;

import binding.ClickListener;
import binding.ViewFinder;

public class PremiumDialog_ViewBinding implements Unbinder {
  private PremiumDialog target;

  // Events
  private View yearContainerView;
  private View backButtonView;
  private View subscribeButtonView;
  private View monthContainerView;
  private View weekContainerView;

  public PremiumDialog_ViewBinding(PremiumDialog target, View source) {
    this.target = target;

    // Each of these ids must exist in the layout, or binding fails.
    target.priceWeek = ViewFinder.findRequiredViewAsType(source, R.id.priceWeek, "field 'priceWeek'", TextView.class);
    target.priceMonth = ViewFinder.findRequiredViewAsType(source, R.id.priceMonth, "field 'priceMonth'", TextView.class);
    target.priceYear = ViewFinder.findRequiredViewAsType(source, R.id.priceYear, "field 'priceYear'", TextView.class);
    target.privacyBtn = ViewFinder.findRequiredViewAsType(source, R.id.privacyBtn, "field 'privacyBtn'", TextView.class);
    target.policyBtn = ViewFinder.findRequiredViewAsType(source, R.id.policyBtn, "field 'policyBtn'", TextView.class);
    // The same container view is bound here for clicks and again below into subscriptionTypes.
    weekContainerView = ViewFinder.findRequiredView(source, R.id.weekContainer, "method 'onWeekContainerClock'");
    weekContainerView.setOnClickListener(new ClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onWeekContainerClock();
      }
    });
    monthContainerView = ViewFinder.findRequiredView(source, R.id.monthContainer, "method 'onMonthContainerClock'");
    monthContainerView.setOnClickListener(new ClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onMonthContainerClock();
      }
    });
    yearContainerView = ViewFinder.findRequiredView(source, R.id.yearContainer, "method 'onYearContainerClock'");
    yearContainerView.setOnClickListener(new ClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onYearContainerClock();
      }
    });
    backButtonView = ViewFinder.findRequiredView(source, R.id.backButton, "method 'onBackButtonClock'");
    backButtonView.setOnClickListener(new ClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onBackButtonClock();
      }
    });
    subscribeButtonView = ViewFinder.findRequiredView(source, R.id.subscribeButton, "method 'onSubscribeButtonClock'");
    subscribeButtonView.setOnClickListener(new ClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onSubscribeButtonClock();
      }
    });

    // Order week, month, year gives list indexes 0, 1, 2, which selectedIndex and the SKU switch
    // rely on.
    target.subscriptionTypes = ViewFinder.arrayOf(new View[]{
            ViewFinder.findRequiredView(source, R.id.weekContainer, "field 'subscriptionTypes'"),
            ViewFinder.findRequiredView(source, R.id.monthContainer, "field 'subscriptionTypes'"),
            ViewFinder.findRequiredView(source, R.id.yearContainer, "field 'subscriptionTypes'")
    });

  }
}
