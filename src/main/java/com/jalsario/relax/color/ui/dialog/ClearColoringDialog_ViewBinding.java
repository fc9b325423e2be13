/*
 * Finds the exit and no buttons in a ClearColoringDialog's content and routes their clicks to
 * onExitClick and onNoClick through debounced listeners. Both views are kept so unbind can remove
 * the listeners. Both ids are required, so a layout missing either throws at construction.
 */
package com.jalsario.relax.color.ui.dialog;

import android.view.View;

import butterknife.Unbinder;

import com.jalsario.relax.color.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class ClearColoringDialog_ViewBinding implements Unbinder {
  private ClearColoringDialog target;

  private View exitButton;
  private View noButton;

  public ClearColoringDialog_ViewBinding(ClearColoringDialog target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.exit, "method 'onExitClick'");
    exitButton = view;
    // Debouncing keeps a quick double tap from calling onConfirm twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onExitClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.no, "method 'onNoClick'");
    noButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onNoClick();
      }
    });
  }

  @Override
  public void unbind() {
    ClearColoringDialog target = this.target;
    // unbind works once, and a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    exitButton.setOnClickListener(null);
    exitButton = null;
    noButton.setOnClickListener(null);
    noButton = null;
  }
}
