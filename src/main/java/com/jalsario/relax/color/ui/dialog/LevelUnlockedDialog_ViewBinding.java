/*
 * Binds the preview image and routes the ok button to onOkClick through a debounced listener, so a
 * double tap starts the game once. unbind may be called only once; it nulls previewView and
 * detaches the listener, and it throws IllegalStateException on a repeat call.
 */
package com.jalsario.relax.color.ui.dialog;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalsario.relax.color.R;

public class LevelUnlockedDialog_ViewBinding implements Unbinder {
  private LevelUnlockedDialog target;

  private View okView;

  public LevelUnlockedDialog_ViewBinding(final LevelUnlockedDialog target, View source) {
    this.target = target;

    View view;
    // previewView has to be set here, because the LevelUnlockedDialog constructor loads the
    // preview into it right after binding.
    target.previewView = Utils.findRequiredViewAsType(source, R.id.previewView, "field 'previewView'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.ok, "method 'onOkClick'");
    okView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onOkClick();
      }
    });
  }

  @Override
  public void unbind() {
    LevelUnlockedDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.previewView = null;

    okView.setOnClickListener(null);
    okView = null;
  }
}
