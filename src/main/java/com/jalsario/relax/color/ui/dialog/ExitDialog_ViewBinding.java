/*
 * Connects ExitDialog's exit and no buttons to onExitClick and onNoClick; no fields are bound.
 * Each button gets a debounced listener, so a fast double tap confirms once. unbind works once,
 * removing both listeners, and throws IllegalStateException if the bindings were already cleared.
 */
package com.jalsario.relax.color.ui.dialog;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalsario.relax.color.R;

public class ExitDialog_ViewBinding implements Unbinder {
  private ExitDialog target;

  private View exitView;

  private View noView;

  public ExitDialog_ViewBinding(final ExitDialog target, View source) {
    this.target = target;

    View view;
    // Both ids must exist in the dialog_exit layout, or this lookup throws while the dialog is
    // being built.
    view = Utils.findRequiredView(source, R.id.exit, "method 'onExitClick'");
    exitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onExitClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.no, "method 'onNoClick'");
    noView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onNoClick();
      }
    });
  }

  @Override
  public void unbind() {
    ExitDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;
    exitView.setOnClickListener(null);
    exitView = null;
    noView.setOnClickListener(null);
    noView = null;

  }
}
