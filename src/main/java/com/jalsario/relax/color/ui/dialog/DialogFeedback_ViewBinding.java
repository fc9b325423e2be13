/*
 * Wires DialogFeedback to its layout. The constructor sends submitBtn clicks to onSubmitClick and
 * backButton clicks to onBackClick, then collects the ten answer views into the answers list in id
 * order. Unbind detaches the listeners and clears the list.
 */
package com.jalsario.relax.color.ui.dialog;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import com.jalsario.relax.color.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class DialogFeedback_ViewBinding implements Unbinder {
    private DialogFeedback target;

    /**
     * Both button views are kept so that unbind can remove the listeners it attached.
     */
    private View backButton;
    private View submitButton;

    public DialogFeedback_ViewBinding(DialogFeedback target, View source) {
        this.target = target;

        View view;
        // Each required lookup raises an error carrying the given description when the id is
        // missing from the layout.
        view = Utils.findRequiredView(source, R.id.submitBtn, "method 'onSubmitClick'");
        submitButton = view;
        // The debouncing listener drops repeat clicks that come in quick succession, so one tap
        // submits once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onSubmitClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.backButton, "method 'onBackClick'");
        backButton = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onBackClick();
            }
        });
        // Every lookup is required, so no entry is null. The list keeps the array order, and the
        // dialog's analytics numbering depends on that order.
        target.answers = Utils.listFilteringNull(new TextView[]{
                Utils.findRequiredViewAsType(source, R.id.feedbackCheck1, "field 'answers'", TextView.class),
                Utils.findRequiredViewAsType(source, R.id.feedbackCheck2, "field 'answers'", TextView.class),
                Utils.findRequiredViewAsType(source, R.id.feedbackCheck3, "field 'answers'", TextView.class),
                Utils.findRequiredViewAsType(source, R.id.feedbackCheck4, "field 'answers'", TextView.class),
                Utils.findRequiredViewAsType(source, R.id.feedbackCheck5, "field 'answers'", TextView.class),
                Utils.findRequiredViewAsType(source, R.id.feedbackCheck6, "field 'answers'", TextView.class),
                Utils.findRequiredViewAsType(source, R.id.feedbackCheck7, "field 'answers'", TextView.class),
                Utils.findRequiredViewAsType(source, R.id.feedbackCheck8, "field 'answers'", TextView.class),
                Utils.findRequiredViewAsType(source, R.id.feedbackCheck9, "field 'answers'", TextView.class),
                Utils.findRequiredViewAsType(source, R.id.feedbackCheck10, "field 'answers'", TextView.class)
        });
    }

    @Override
    public void unbind() {
        DialogFeedback target = this.target;
        // A second unbind throws, since the first one set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.answers = null;

        // Removing the listeners drops their captured references to the dialog.
        backButton.setOnClickListener(null);
        backButton = null;
        submitButton.setOnClickListener(null);
        submitButton = null;
    }
}
