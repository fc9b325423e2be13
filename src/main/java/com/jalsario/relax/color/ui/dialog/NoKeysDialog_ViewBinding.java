/*
 * Connects NoKeysDialog's ok view to onExitClick and disconnects it again in unbind. The
 * constructor must get a view tree that contains R.id.ok.
 */
package com.jalsario.relax.color.ui.dialog;

import android.view.View;

import butterknife.Unbinder;

import com.jalsario.relax.color.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class NoKeysDialog_ViewBinding implements Unbinder {
  private View okView;

  public NoKeysDialog_ViewBinding(final NoKeysDialog target, View source) {
      // findRequiredView throws if the tree lacks R.id.ok, and its message names onExitClick.
      okView = Utils.findRequiredView(source, R.id.ok, "method 'onExitClick'");
      okView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
          target.onExitClick();
      }
    });
  }

  @Override
  public void unbind() {
    okView.setOnClickListener(null);
    okView = null;
  }
}
