package com.jalsario.relax.color.ui.dialog;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import com.jalsario.relax.color.R;

import l1.b_2;
import l1.d_2;

/**
 * Binding for DialogEventInfo. It fills the title and text fields and wires the continue button.
 */
public class DialogEventInfo_ViewBinding implements Unbinder {
  private DialogEventInfo target;

  private View continueButton;

  public DialogEventInfo_ViewBinding(DialogEventInfo target, View source) {
    this.target = target;

    target.title = d_2.f(source, R.id.title, "field 'title'", TextView.class);
    target.text = d_2.f(source, R.id.text, "field 'text'", TextView.class);
    View view;
    // The method name in the description string must match the handler onContinueClick.
    view = d_2.e(source, R.id.continueBtn, "method 'onContinueClick'");
    continueButton = view;
    view.setOnClickListener(new b_2() {
      @Override
      public void b(View p0) {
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

    // Removing the listener drops the button's reference to the dialog after unbind.
    continueButton.setOnClickListener(null);
    continueButton = null;
  }
}
