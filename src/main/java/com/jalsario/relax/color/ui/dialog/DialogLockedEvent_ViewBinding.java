/*
 * Fills DialogLockedEvent's title, keys and keyImage from the view tree and sends okBtn clicks to
 * onOkClick. Unbind clears the three fields and the listener, and throws if called twice.
 */
package com.jalsario.relax.color.ui.dialog;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import com.jalsario.relax.color.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class DialogLockedEvent_ViewBinding implements Unbinder {
    private DialogLockedEvent target;

    /**
     * Kept only so unbind can detach the listener; the button itself is not a field of the dialog.
     */
    private View okButton;

    public DialogLockedEvent_ViewBinding(DialogLockedEvent target, View source) {
        this.target = target;

        // Each lookup fails with its description if the id is missing or the view is not of the
        // given type.
        target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'" , TextView.class);
        target.keys = Utils.findRequiredViewAsType(source, R.id.keys, "field 'keys'", TextView.class);
        target.keyImage = Utils.findRequiredViewAsType(source, R.id.keyImage, "field 'keyImage'", ImageView.class);

        okButton = Utils.findRequiredView(source, R.id.okBtn, "method 'onOkClick'");
        okButton.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onOkClick();
            }
        });
    }

    @Override
    public void unbind() {
        DialogLockedEvent target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing target first makes any later unbind call throw.
        this.target = null;

        target.title = null;
        target.keys = null;
        target.keyImage = null;

        okButton.setOnClickListener(null);
        okButton = null;
    }
}
