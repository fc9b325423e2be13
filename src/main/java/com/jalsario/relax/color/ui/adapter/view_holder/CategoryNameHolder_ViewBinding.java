/*
 * Wires the title view of a category row into CategoryNameHolder and nulls it on unbind, throwing
 * if unbind runs twice.
 */
package com.jalsario.relax.color.ui.adapter.view_holder;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import com.jalsario.relax.color.R;

import butterknife.internal.Utils;

public class CategoryNameHolder_ViewBinding implements Unbinder {
  private CategoryNameHolder target;

  public CategoryNameHolder_ViewBinding(CategoryNameHolder target, View source) {
    this.target = target;

    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
  }

  @Override
  public void unbind() {
    CategoryNameHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
  }
}
