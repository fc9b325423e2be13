/*
 * Attaches debounced click listeners for DialogClearCache: clearBtn calls onClearCacheClick and
 * noBtn calls onNoClick. Both views are required and are kept here so unbind can remove the
 * listeners. The dialog has no view fields to clear.
 */
package com.jalsario.relax.color.ui.dialog;

import android.view.View;

import butterknife.Unbinder;

import com.jalsario.relax.color.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class DialogClearCache_ViewBinding implements Unbinder {
  private DialogClearCache target;

  private View clearButton;
  private View noButton;

  public DialogClearCache_ViewBinding(DialogClearCache target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.clearBtn, "method 'onClearCacheClick'");
    clearButton = view;
    // Debouncing stops a double tap from calling onConfirm twice before the dialog closes.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClearCacheClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.noBtn, "method 'onNoClick'");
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
    DialogClearCache target = this.target;
    // Once target is cleared, further unbind calls throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    clearButton.setOnClickListener(null);
    clearButton = null;
    noButton.setOnClickListener(null);
    noButton = null;
  }
}
