/*
 * Binds the badge image and routes both the OK and the close buttons to onCloseClick, so either
 * one dismisses the dialog. unbind may run once; it nulls the icon and detaches both listeners,
 * and a second call throws IllegalStateException.
 */
package com.jalsario.relax.color.ui.dialog;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalsario.relax.color.R;

public class EventCompletedDialog_ViewBinding implements Unbinder {
  private EventCompletedDialog target;

  private View okView;

  private View closeView;

  public EventCompletedDialog_ViewBinding(final EventCompletedDialog target, View source) {
    this.target = target;

    View view;
    target.icon = Utils.findRequiredViewAsType(source, R.id.eventBadge, "field 'icon'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.eventOk, "method 'onCloseClick'");
    okView = view;
    // Debounced, so a quick double tap on either button reaches onCloseClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCloseClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.eventClose, "method 'onCloseClick'");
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
    EventCompletedDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.icon = null;

    // Both listeners are removed so neither view keeps a reference to the dialog after unbinding.
    okView.setOnClickListener(null);
    okView = null;
    closeView.setOnClickListener(null);
    closeView = null;
  }
}
