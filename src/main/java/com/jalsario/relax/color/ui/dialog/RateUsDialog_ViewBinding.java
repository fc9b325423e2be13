/*
 * Binds RateUsDialog's previewView to R.id.previewView in the given tree, throwing if that view is
 * missing or not an ImageView, and clears it on unbind.
 */
package com.jalsario.relax.color.ui.dialog;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;

import com.jalsario.relax.color.R;

import butterknife.internal.Utils;

public class RateUsDialog_ViewBinding implements Unbinder {
  private RateUsDialog target;

  public RateUsDialog_ViewBinding(RateUsDialog target, View source) {
      this.target = target;
      target.previewView = Utils.findRequiredViewAsType(source, R.id.previewView, "field 'previewView'", ImageView.class);
  }

  @Override
  public void unbind() {
      RateUsDialog target = this.target;
      // A null target means unbind already ran, so a second call throws.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      this.target = null;

      target.previewView = null;
  }
}
