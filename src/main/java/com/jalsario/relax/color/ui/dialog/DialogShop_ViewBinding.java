/*
 * Wires DialogShop's views and back button: the constructor looks up each bound id in the given
 * root view, fills the five fields and attaches a click listener that calls onBackButtonClick.
 * unbind reverses this once, nulling the fields and removing the listener; a second call throws
 * IllegalStateException.
 */
package com.jalsario.relax.color.ui.dialog;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalsario.relax.color.R;

public class DialogShop_ViewBinding implements Unbinder {
  private DialogShop target;

  private View backButtonView;

  public DialogShop_ViewBinding(final DialogShop target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when an id is missing from the layout, so each id listed here must
    // exist in dialog_shop.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.shopRecyclerView, "field 'recyclerView'", RecyclerView.class);
    target.useBucket = Utils.findRequiredView(source, R.id.useBucket, "field 'useBucket'");
    target.bucketsCount = Utils.findRequiredViewAsType(source, R.id.bucketsCount, "field 'bucketsCount'", TextView.class);
    target.useHint = Utils.findRequiredView(source, R.id.useHint, "field 'useHint'");
    target.hintsCount = Utils.findRequiredViewAsType(source, R.id.hintsCount, "field 'hintsCount'", TextView.class);
    view = Utils.findRequiredView(source, R.id.backButton, "method 'onBackButtonClick'");
    backButtonView = view;
    // The debouncing listener drops extra clicks that arrive before the next frame, so a rapid
    // double tap calls dismiss once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBackButtonClick();
      }
    });
  }

  @Override
  public void unbind() {
    DialogShop target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.useBucket = null;
    target.bucketsCount = null;
    target.useHint = null;
    target.hintsCount = null;

    // The listener is removed so the back button no longer holds a reference to the dialog.
    backButtonView.setOnClickListener(null);
    backButtonView = null;
  }
}
