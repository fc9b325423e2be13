/*
 * Binds the keys count text and routes the ok button to onExitClick through a debounced listener.
 * unbind runs once, nulling keysCount and removing the listener; a second call throws
 * IllegalStateException.
 */
package com.jalsario.relax.color.ui.dialog;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalsario.relax.color.R;

public class NewKeyDialog_ViewBinding implements Unbinder {
  private NewKeyDialog target;

  private View okView;

  public NewKeyDialog_ViewBinding(final NewKeyDialog target, View source) {
    this.target = target;

    View view;
    // keysCount must be set here, because the NewKeyDialog constructor writes its text right after
    // binding.
    target.keysCount = Utils.findRequiredViewAsType(source, R.id.keysCount, "field 'keysCount'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ok, "method 'onExitClick'");
    okView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onExitClick();
      }
    });
  }

  @Override
  public void unbind() {
    NewKeyDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.keysCount = null;

    // The listener is removed so the ok button no longer refers to the dialog.
    okView.setOnClickListener(null);
    okView = null;
  }
}
