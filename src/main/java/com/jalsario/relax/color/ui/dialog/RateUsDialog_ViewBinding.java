package com.jalsario.relax.color.ui.dialog;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;

import com.jalsario.relax.color.R;

import butterknife.internal.Utils;

public class RateUsDialog_ViewBinding implements Unbinder {
  public RateUsDialog_ViewBinding(RateUsDialog target, View source) {
      // The layout must contain an ImageView with id previewView, or lookup fails.
      ImageView previewView = Utils.findRequiredViewAsType(source, R.id.previewView, "field 'previewView'", ImageView.class);
      throw null;
  }

  @Override
  public void unbind() {
  }
}
