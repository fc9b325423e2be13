/*
 * Fills DialogNewAchievement's icon, iconText, title and task from the view tree and sends okBtn
 * clicks to onOkClick. Unbind, allowed only once, clears these fields and the listener.
 */
package com.jalsario.relax.color.ui.dialog;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import com.jalsario.relax.color.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class DialogNewAchievement_ViewBinding implements Unbinder {
    private DialogNewAchievement target;

    /**
     * Held only so unbind can remove the click listener.
     */
    private View okButton;

    public DialogNewAchievement_ViewBinding(DialogNewAchievement target, View source) {
        this.target = target;

        // The required lookups fail with the given description when a view is missing or of
        // another type, before the dialog ever uses the fields.
        target.icon = Utils.findRequiredViewAsType(source, R.id.icon, "field 'icon'", ImageView.class);
        target.iconText = Utils.findRequiredViewAsType(source, R.id.iconText, "field 'iconText'", TextView.class);
        target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
        target.task = Utils.findRequiredViewAsType(source, R.id.task, "field 'task'", TextView.class);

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
        DialogNewAchievement target = this.target;
        // A second unbind finds target null and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.icon = null;
        target.iconText = null;
        target.title = null;
        target.task = null;

        // Detaching the listener drops the reference to the dialog that it captured.
        okButton.setOnClickListener(null);
        okButton = null;
    }
}
