package com.jalsario.relax.color.ui.dialog;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import com.jalsario.relax.color.R;

import binding.ClickListener;
import binding.ViewFinder;

/**
 * Wires the submit and back buttons to their handler methods and collects the ten answer views.
 */
public class DialogFeedback_ViewBinding implements Unbinder {
    private DialogFeedback target;

    private View backButton;
    private View submitButton;

    public DialogFeedback_ViewBinding(DialogFeedback target, View source) {
        this.target = target;

        View view;
        view = ViewFinder.findRequiredView(source, R.id.submitBtn, "method 'onSubmitClick'");
        submitButton = view;
        view.setOnClickListener(new ClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onSubmitClick();
            }
        });
        view = ViewFinder.findRequiredView(source, R.id.backButton, "method 'onBackClick'");
        backButton = view;
        view.setOnClickListener(new ClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onBackClick();
            }
        });
        // Array order fixes list order: index i holds feedbackCheck(i+1), so reordering these
        // lines renumbers the analytics events.
        target.answers = ViewFinder.listFilteringNull(new TextView[]{
                ViewFinder.findRequiredViewAsType(source, R.id.feedbackCheck1, "field 'answers'", TextView.class),
                ViewFinder.findRequiredViewAsType(source, R.id.feedbackCheck2, "field 'answers'", TextView.class),
                ViewFinder.findRequiredViewAsType(source, R.id.feedbackCheck3, "field 'answers'", TextView.class),
                ViewFinder.findRequiredViewAsType(source, R.id.feedbackCheck4, "field 'answers'", TextView.class),
                ViewFinder.findRequiredViewAsType(source, R.id.feedbackCheck5, "field 'answers'", TextView.class),
                ViewFinder.findRequiredViewAsType(source, R.id.feedbackCheck6, "field 'answers'", TextView.class),
                ViewFinder.findRequiredViewAsType(source, R.id.feedbackCheck7, "field 'answers'", TextView.class),
                ViewFinder.findRequiredViewAsType(source, R.id.feedbackCheck8, "field 'answers'", TextView.class),
                ViewFinder.findRequiredViewAsType(source, R.id.feedbackCheck9, "field 'answers'", TextView.class),
                ViewFinder.findRequiredViewAsType(source, R.id.feedbackCheck10, "field 'answers'", TextView.class)
        });
    }
}
