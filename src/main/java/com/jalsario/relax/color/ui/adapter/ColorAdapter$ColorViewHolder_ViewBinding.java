package com.jalsario.relax.color.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;

import com.jalsario.relax.color.R;

import l1.d_2;

public class ColorAdapter$ColorViewHolder_ViewBinding implements Unbinder {
  private ColorAdapter.ColorViewHolder target;

  public ColorAdapter$ColorViewHolder_ViewBinding(ColorAdapter.ColorViewHolder target, View source) {
    this.target = target;

    target.colorNumber = d_2.f(source, R.id.colorNumber, "field 'colorNumber'", TextView.class);
    target.colorBackground = d_2.f(source, R.id.colorBackground, "field 'colorBackground'", ImageView.class);
    target.colorContainer = d_2.e(source, R.id.colorContainer, "field 'colorContainer'");
    target.progressBackground = d_2.e(source, R.id.progressBackground, "field 'progressBackground'");
    target.colorProgressBar = d_2.f(source, R.id.colorProgress, "field 'colorProgressBar'", ProgressBar.class);
  }

  @Override
  public void unbind() {
    ColorAdapter.ColorViewHolder target = this.target;
    // Calling unbind twice throws. The target is dropped before its fields are set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.colorNumber = null;
    target.colorBackground = null;
    target.colorContainer = null;
    target.progressBackground = null;
    target.colorProgressBar = null;
  }
}
