/*
 * Looks up the shop recycler for DialogCategories and routes the back button's clicks to
 * onBackButtonClick. The button is kept so unbind can drop its listener. The recyclerView field is
 * filled from the shopRecyclerView id.
 */
package com.jalsario.relax.color.ui.dialog;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.jalsario.relax.color.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class DialogCategories_ViewBinding implements Unbinder {
  private DialogCategories target;

  private View backButtonView;

  public DialogCategories_ViewBinding(DialogCategories target, View source) {
    this.target = target;

    // Throws IllegalStateException if the id is missing or the view is not a RecyclerView.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.shopRecyclerView, "field 'recyclerView'", RecyclerView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.backButton, "method 'onBackButtonClick'");
    backButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBackButtonClick();
      }
    });
  }

  @Override
  public void unbind() {
    DialogCategories target = this.target;
    // A repeated unbind throws, since target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;

    backButtonView.setOnClickListener(null);
    backButtonView = null;
  }
}
