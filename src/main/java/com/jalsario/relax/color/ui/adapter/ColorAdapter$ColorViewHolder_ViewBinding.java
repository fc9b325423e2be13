/*
 * Wires the views of one color row into a ColorViewHolder's package-private fields and clears them
 * again. The constructor looks up each id in the source view with ButterKnife's required-view
 * helpers, which throw when a view is missing or of the wrong type, and keeps the holder; unbind
 * nulls each field.
 */
package com.jalsario.relax.color.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;

import com.jalsario.relax.color.R;

import butterknife.internal.Utils;

public class ColorAdapter$ColorViewHolder_ViewBinding implements Unbinder {
  private ColorAdapter.ColorViewHolder target;

  public ColorAdapter$ColorViewHolder_ViewBinding(ColorAdapter.ColorViewHolder target, View source) {
    this.target = target;

    target.colorNumber = Utils.findRequiredViewAsType(source, R.id.colorNumber, "field 'colorNumber'", TextView.class);
    target.colorBackground = Utils.findRequiredViewAsType(source, R.id.colorBackground, "field 'colorBackground'", ImageView.class);
    target.colorContainer = Utils.findRequiredView(source, R.id.colorContainer, "field 'colorContainer'");
    target.progressBackground = Utils.findRequiredView(source, R.id.progressBackground, "field 'progressBackground'");
    target.colorProgressBar = Utils.findRequiredViewAsType(source, R.id.colorProgress, "field 'colorProgressBar'", ProgressBar.class);
  }

  @Override
  public void unbind() {
    ColorAdapter.ColorViewHolder target = this.target;
    // A null target means unbind already ran, so a second call fails loudly instead of passing
    // silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.colorNumber = null;
    target.colorBackground = null;
    target.colorContainer = null;
    target.progressBackground = null;
    target.colorProgressBar = null;
  }
}
