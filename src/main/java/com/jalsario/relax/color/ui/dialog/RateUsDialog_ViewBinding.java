package com.jalsario.relax.color.ui.dialog;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;

import com.jalsario.relax.color.R;

import binding.ViewFinder;

public class RateUsDialog_ViewBinding implements Unbinder {
  public RateUsDialog_ViewBinding(RateUsDialog target, View source) {
      // The layout must contain an ImageView with id previewView, or lookup fails.
      ImageView previewView = ViewFinder.findRequiredViewAsType(source, R.id.previewView, "field 'previewView'", ImageView.class);
      throw null;
  }
}
