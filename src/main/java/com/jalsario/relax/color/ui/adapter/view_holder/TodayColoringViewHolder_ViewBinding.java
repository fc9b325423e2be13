/*
 * Attaches a TodayColoringViewHolder to its row. The preview and date views are looked up as
 * fields. The unlock button and both daily click areas are also stored in the holder, and each
 * gets a listener that calls onUnlockButton. Every lookup is required, so a layout missing any of
 * these ids fails at construction.
 */
package com.jalsario.relax.color.ui.adapter.view_holder;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import com.jalsario.relax.color.R;
import com.jalsario.relax.color.ui.view.PreviewView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class TodayColoringViewHolder_ViewBinding implements Unbinder {
  private TodayColoringViewHolder target;

  private View unlockButtonView;
  private View dailyClickAreaView;
  private View dailyClickAreaNoRippleView;

  public TodayColoringViewHolder_ViewBinding(TodayColoringViewHolder target, View source) {
    this.target = target;

    target.previewView = Utils.findRequiredViewAsType(source, R.id.previewView, "field 'previewView'", PreviewView.class);
    target.dateTextView = Utils.findRequiredViewAsType(source, R.id.dateTextView, "field 'dateTextView'", TextView.class);
    View view;
    // The description string goes into the exception message if the id is absent.
    view = Utils.findRequiredView(source, R.id.unlockButton, "field 'unlockButton' and method 'onUnlockButton'");
    target.unlockButton = view;
    unlockButtonView = view;
    // The debounce flag is shared by all these listeners, so a tap on one area briefly blocks taps
    // on the others too.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onUnlockButton();
      }
    });
    // This uses the same handler as the unlock button. Which area receives taps depends on the
    // visibility set in bind.
    view = Utils.findRequiredView(source, R.id.dailyClickArea, "field 'dailyClickArea' and method 'onUnlockButton'");
    target.dailyClickArea = view;
    dailyClickAreaView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onUnlockButton();
      }
    });
    view = Utils.findRequiredView(source, R.id.dailyClickAreaNoRipple, "field 'dailyClickAreaNoRipple' and method 'onUnlockButton'");
    target.dailyClickAreaNoRipple = view;
    dailyClickAreaNoRippleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onUnlockButton();
      }
    });
  }

  @Override
  public void unbind() {
    TodayColoringViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.previewView = null;
    target.dateTextView = null;
    target.unlockButton = null;
    target.dailyClickArea = null;
    target.dailyClickAreaNoRipple = null;

    // No null checks are needed here, because the constructor either assigned these views or
    // threw.
    unlockButtonView.setOnClickListener(null);
    unlockButtonView = null;
    dailyClickAreaView.setOnClickListener(null);
    dailyClickAreaView = null;
    dailyClickAreaNoRippleView.setOnClickListener(null);
    dailyClickAreaNoRippleView = null;
  }
}
