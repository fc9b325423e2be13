/*
 * Connects the dialog's exit and no buttons to its onExitClick and onNoClick handlers, and undoes
 * that on unbind. The constructor looks up each view by id, which fails if the view is absent. It
 * keeps the view and installs a debouncing listener on it. unbind may run only once; it detaches
 * the listeners and clears the stored views and target.
 */
package com.jalsario.relax.color.ui.dialog;

import android.view.View;

import butterknife.Unbinder;

import com.jalsario.relax.color.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

/**
 * Binding for RestartImageDialog. It wires the exit and no buttons and fills no fields.
 */
public class RestartImageDialog_ViewBinding implements Unbinder {
  private RestartImageDialog target;

  private View exitButton;
  private View noButton;

  public RestartImageDialog_ViewBinding(RestartImageDialog target, View source) {
    this.target = target;

    View view;
    // The exit id runs the confirm handler, which calls the listener.
    view = Utils.findRequiredView(source, R.id.exit, "method 'onExitClick'");
    exitButton = view;
    // A debouncing listener ignores further clicks until the main thread has run its pending
    // re-enable post, so a quick double tap calls the handler only once.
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
    RestartImageDialog target = this.target;
    // A second unbind throws, because the first one has already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Removing the listeners drops their references to the dialog, so the views no longer keep it
    // reachable.
    exitButton.setOnClickListener(null);
    exitButton = null;
    noButton.setOnClickListener(null);
    noButton = null;
  }
}
