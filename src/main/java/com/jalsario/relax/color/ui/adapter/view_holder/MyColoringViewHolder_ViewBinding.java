/*
 * Connects a MyColoringViewHolder to its item layout by storing the preview and delete views in
 * the holder's fields. unbind later clears those fields, and it may run only once for each
 * binding.
 */
package com.jalsario.relax.color.ui.adapter.view_holder;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;

import com.jalsario.relax.color.R;
import com.jalsario.relax.color.ui.view.PreviewView;

import butterknife.internal.Utils;

public class MyColoringViewHolder_ViewBinding implements Unbinder {
  private MyColoringViewHolder target;

  public MyColoringViewHolder_ViewBinding(MyColoringViewHolder target, View source) {
    this.target = target;

    // findRequiredViewAsType throws IllegalStateException, naming the field, if the id is missing
    // or the view has the wrong type.
    target.previewView = Utils.findRequiredViewAsType(source, R.id.previewView, "field 'previewView'", PreviewView.class);
    target.delete = Utils.findRequiredViewAsType(source, R.id.deleteImage, "field 'delete'", ImageView.class);
  }

  @Override
  public void unbind() {
    MyColoringViewHolder target = this.target;
    // target is cleared first, so a second unbind call stops here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.previewView = null;
    target.delete = null;
  }
}
