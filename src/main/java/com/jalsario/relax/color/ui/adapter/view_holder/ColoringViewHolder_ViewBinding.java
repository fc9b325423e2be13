/*
 * Assigns the holder's previewView by id at construction, failing if it is absent or not a
 * PreviewView. unbind() clears it.
 */
package com.jalsario.relax.color.ui.adapter.view_holder;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalsario.relax.color.R;
import com.jalsario.relax.color.ui.view.PreviewView;

public class ColoringViewHolder_ViewBinding implements Unbinder {
  private ColoringViewHolder target;

  public ColoringViewHolder_ViewBinding(ColoringViewHolder target, View source) {
    this.target = target;

    target.previewView = Utils.findRequiredViewAsType(source, R.id.previewView, "field 'previewView'", PreviewView.class);
  }

  @Override
  public void unbind() {
    ColoringViewHolder target = this.target;
    // A second unbind finds target already null and throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.previewView = null;
  }
}
