/*
 * Wires a PremiumShopItemViewHolder to its row. detailsButton is required, and the price and link
 * text views are optional. The week, month, year and subscribe views each get a click listener
 * only if the layout has them. The listener views are kept in this binder so unbind can detach
 * them after clearing the holder's fields.
 */
package com.jalsario.relax.color.ui.adapter.view_holder;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import com.jalsario.relax.color.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class PremiumShopItemViewHolder_ViewBinding implements Unbinder {
  private PremiumShopItemViewHolder target;

  private View weekButton;
  private View monthButton;
  private View yearButton;
  private View subscribeButton;

  public PremiumShopItemViewHolder_ViewBinding(PremiumShopItemViewHolder target, View source) {
    this.target = target;

    // Throws IllegalStateException if detailsButton is missing, so every layout used with this
    // holder needs it.
    target.detailsButton = Utils.findRequiredView(source, R.id.detailsButton, "field 'detailsButton'");
    // findOptionalViewAsType returns null when the id is absent, which is why bind guards on one
    // of these views.
    target.priceWeek = Utils.findOptionalViewAsType(source, R.id.priceWeek, "field 'priceWeek'", TextView.class);
    target.priceMonth = Utils.findOptionalViewAsType(source, R.id.priceMonth, "field 'priceMonth'", TextView.class);
    target.priceYear = Utils.findOptionalViewAsType(source, R.id.priceYear, "field 'priceYear'", TextView.class);
    target.privacyBtn = Utils.findOptionalViewAsType(source, R.id.privacyBtn, "field 'privacyBtn'", TextView.class);
    target.policyBtn = Utils.findOptionalViewAsType(source, R.id.policyBtn, "field 'policyBtn'", TextView.class);
    View view;
    view = source.findViewById(R.id.weekContainer);
    if (view != null) {
      weekButton = view;
      // The debouncing listener ignores further clicks until its posted re-enable runs, so a
      // double tap calls the handler once.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onWeekContainerClick();
        }
      });
    }
    view = source.findViewById(R.id.monthContainer);
    if (view != null) {
      monthButton = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onMonthContainerClick();
        }
      });
    }
    view = source.findViewById(R.id.yearContainer);
    if (view != null) {
      yearButton = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onYearContainerClick();
        }
      });
    }
    view = source.findViewById(R.id.subscribeButton);
    if (view != null) {
      subscribeButton = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onSubscribeButtonClick();
        }
      });
    }
    // listFilteringNull drops containers the layout lacks. List positions therefore match weekly,
    // monthly and yearly only while all three exist, and selectSubscription relies on that order.
    target.subscriptionTypes = Utils.listFilteringNull(new View[]{source.findViewById(R.id.weekContainer),
        source.findViewById(R.id.monthContainer), source.findViewById(R.id.yearContainer)});
  }

  @Override
  public void unbind() {
    PremiumShopItemViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.detailsButton = null;
    target.priceWeek = null;
    target.priceMonth = null;
    target.priceYear = null;
    target.privacyBtn = null;
    target.policyBtn = null;
    target.subscriptionTypes = null;

    // These null checks mirror the optional lookups above, because a view that was never found has
    // no listener to remove.
    if (weekButton != null) {
      weekButton.setOnClickListener(null);
      weekButton = null;
    }
    if (monthButton != null) {
      monthButton.setOnClickListener(null);
      monthButton = null;
    }
    if (yearButton != null) {
      yearButton.setOnClickListener(null);
      yearButton = null;
    }
    if (subscribeButton != null) {
      subscribeButton.setOnClickListener(null);
      subscribeButton = null;
    }
  }
}
