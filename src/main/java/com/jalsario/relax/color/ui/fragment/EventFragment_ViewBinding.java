/*
 * Wires EventFragment's grid and title fields to their views by id and routes clicks on the title
 * and on the back button to onTitleClick and onBackClick. The two clicked views are kept here so
 * that unbind can detach their listeners as well as clear the fields. unbind throws if it is
 * called a second time.
 */
package com.jalsario.relax.color.ui.fragment;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalsario.relax.color.R;

public class EventFragment_ViewBinding implements Unbinder {
  private EventFragment target;

  private View titleView;

  private View backButtonView;

  public EventFragment_ViewBinding(EventFragment target, View source) {
    this.target = target;

    View view;
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    // The title is both a bound field and a click target, so it is looked up once and then cast to
    // TextView.
    view = Utils.findRequiredView(source, R.id.title, "field 'title' and method 'onTitleClick'");
    target.title = Utils.castView(view, R.id.title, "field 'title'", TextView.class);
    titleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onTitleClick();
      }
    });
    // The back button is not stored on the fragment; it is kept here only so its listener can be
    // removed later.
    view = Utils.findRequiredView(source, R.id.backButton, "method 'onBackClick'");
    backButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onBackClick();
      }
    });
  }

  @Override
  public void unbind() {
    EventFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.title = null;

    // Removing the listeners drops the views' references back to the fragment.
    titleView.setOnClickListener(null);
    titleView = null;
    backButtonView.setOnClickListener(null);
    backButtonView = null;
  }
}
