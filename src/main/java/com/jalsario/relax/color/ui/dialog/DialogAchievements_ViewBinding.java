/*
 * Binds a DialogAchievements to its content. The recycler and root are looked up as fields. The
 * key count view is both a field and a click target for onKeyClick. The settings icon and back
 * button only carry listeners for onSettingsClick and onBackClick. The three clickable views are
 * kept here so unbind can remove their listeners.
 */
package com.jalsario.relax.color.ui.dialog;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.jalsario.relax.color.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class DialogAchievements_ViewBinding implements Unbinder {
  private DialogAchievements target;

  private View keysCountView;
  private View settingsIconView;
  private View backButtonView;

  public DialogAchievements_ViewBinding(DialogAchievements target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.achievementRoot = Utils.findRequiredViewAsType(source, R.id.achievementRoot, "field 'achievementRoot'", ViewGroup.class);
    View view;
    // The view is looked up as a plain View first so the same reference can take the listener,
    // then cast. castView throws if it is not a TextView.
    view = Utils.findRequiredView(source, R.id.keysCount, "field 'keysCount' and method 'onKeyClick'");
    target.keysCount = Utils.castView(view, R.id.keysCount, "field 'keysCount'", TextView.class);
    keysCountView = view;
    // Because the listener is debounced, rapid taps post at most one KeyClickEvent until clicks
    // are re-enabled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onKeyClick();
      }
    });
    // The string must match the handler name onSettingsClick exactly.
    view = Utils.findRequiredView(source, R.id.settingsIcon, "method 'onSettingsClick'");
    settingsIconView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSettingsClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.backBtn, "method 'onBackClick'");
    backButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBackClick();
      }
    });
  }

  @Override
  public void unbind() {
    DialogAchievements target = this.target;
    // target is cleared first, so any later unbind call stops here with an exception.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.achievementRoot = null;
    target.keysCount = null;

    // These views are always set by the constructor, so no null checks are needed.
    keysCountView.setOnClickListener(null);
    keysCountView = null;
    settingsIconView.setOnClickListener(null);
    settingsIconView = null;
    backButtonView.setOnClickListener(null);
    backButtonView = null;
  }
}
