/*
 * Finds the holder's previewView and day views by id at construction and stores them in its
 * fields; a missing view or wrong type fails there. unbind() nulls both fields.
 */
package com.jalsario.relax.color.ui.adapter.view_holder;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalsario.relax.color.R;
import com.jalsario.relax.color.ui.view.PreviewView;

public class DailyColoringViewHolder_ViewBinding implements Unbinder {
  private DailyColoringViewHolder target;

  public DailyColoringViewHolder_ViewBinding(DailyColoringViewHolder target, View source) {
    this.target = target;

    target.previewView = Utils.findRequiredViewAsType(source, R.id.previewView, "field 'previewView'", PreviewView.class);
    // findRequiredViewAsType also checks the class, so the layout's day view must be a TextView.
    target.day = Utils.findRequiredViewAsType(source, R.id.day, "field 'day'", TextView.class);
  }

  @Override
  public void unbind() {
    DailyColoringViewHolder target = this.target;
    // Guards against a second unbind; target is nulled first so any later call hits this check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.previewView = null;
    target.day = null;
  }
}
