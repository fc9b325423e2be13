/*
 * Looks up the title and text views for DialogEventInfo and wires continueBtn's clicks to
 * onContinueClick through a debounced listener. The continue view is held here so unbind can
 * remove its listener after clearing the two text fields, and a second unbind throws.
 */
package com.jalsario.relax.color.ui.dialog;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import com.jalsario.relax.color.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class DialogEventInfo_ViewBinding implements Unbinder {
  private DialogEventInfo target;

  private View continueButton;

  public DialogEventInfo_ViewBinding(DialogEventInfo target, View source) {
    this.target = target;

    // Throws at construction if either text view is missing or not a TextView, before the dialog
    // sets any text.
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.text = Utils.findRequiredViewAsType(source, R.id.text, "field 'text'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.continueBtn, "method 'onContinueClick'");
    continueButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onContinueClick();
      }
    });
  }

  @Override
  public void unbind() {
    DialogEventInfo target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.text = null;

    continueButton.setOnClickListener(null);
    continueButton = null;
  }
}
