/*
 * Binds DialogPrivacyPolicy's privacyText view to its text field and sends acceptBtn clicks to
 * onAcceptClick. Unbind clears both and throws if run twice.
 */
package com.jalsario.relax.color.ui.dialog;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import com.jalsario.relax.color.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class DialogPrivacyPolicy_ViewBinding implements Unbinder {
    private DialogPrivacyPolicy target;

    private View acceptButton;

    public DialogPrivacyPolicy_ViewBinding(DialogPrivacyPolicy target, View source) {
        this.target = target;

        // The dialog uses this field as soon as bind returns, so a missing id fails here, with
        // this description.
        target.text = Utils.findRequiredViewAsType(source, R.id.privacyText, "field 'text'" , TextView.class);

        acceptButton = Utils.findRequiredView(source, R.id.acceptBtn, "method 'onAcceptClick'");
        // The debouncing listener drops rapid repeat clicks, which limits duplicate onAccepted
        // calls.
        acceptButton.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onAcceptClick();
            }
        });
    }

    @Override
    public void unbind() {
        DialogPrivacyPolicy target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.text = null;

        // Removing the listener drops its captured reference to the dialog.
        acceptButton.setOnClickListener(null);
        acceptButton = null;
    }
}
