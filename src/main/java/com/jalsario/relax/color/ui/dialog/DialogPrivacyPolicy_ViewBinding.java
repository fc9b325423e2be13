package com.jalsario.relax.color.ui.dialog;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import com.jalsario.relax.color.R;

import binding.ClickListener;
import binding.ViewFinder;

/**
 * The field text is bound to the view id privacyText, and the accept button is wired to
 * onAcceptClick.
 */
public class DialogPrivacyPolicy_ViewBinding implements Unbinder {
    private DialogPrivacyPolicy target;

    private View acceptButton;

    public DialogPrivacyPolicy_ViewBinding(DialogPrivacyPolicy target, View source) {
        this.target = target;

        target.text = ViewFinder.findRequiredViewAsType(source, R.id.privacyText, "field 'text'" , TextView.class);

        acceptButton = ViewFinder.findRequiredView(source, R.id.acceptBtn, "method 'onAcceptClick'");
        acceptButton.setOnClickListener(new ClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onAcceptClick();
            }
        });
    }
}
