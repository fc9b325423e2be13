package com.jalsario.relax.color.ui.dialog;

import android.view.View;

import butterknife.Unbinder;

import com.jalsario.relax.color.R;

import binding.ClickListener;
import binding.ViewFinder;

public class NoKeysDialog_ViewBinding implements Unbinder {
  private View okView;

  public NoKeysDialog_ViewBinding(NoKeysDialog target, View source) {
      // The layout must contain an R.id.ok view; the text names the 'onExitClick' handler this
      // binding stands for.
      okView = ViewFinder.findRequiredView(source, R.id.ok, "method 'onExitClick'");
      okView.setOnClickListener(new ClickListener() {
      @Override
      public void doClick(View clickedView) {
          throw null;
      }
    });
  }
}
