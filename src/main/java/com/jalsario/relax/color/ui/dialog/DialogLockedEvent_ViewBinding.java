package com.jalsario.relax.color.ui.dialog;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import com.jalsario.relax.color.R;

import binding.ClickListener;
import binding.ViewFinder;

/**
 * Fills the three fields the constructor reads, then wires OK to onOkClick.
 */
public class DialogLockedEvent_ViewBinding implements Unbinder {
    private DialogLockedEvent target;

    private View okButton;

    public DialogLockedEvent_ViewBinding(DialogLockedEvent target, View source) {
        this.target = target;

        target.title = ViewFinder.findRequiredViewAsType(source, R.id.title, "field 'title'" , TextView.class);
        target.keys = ViewFinder.findRequiredViewAsType(source, R.id.keys, "field 'keys'", TextView.class);
        target.keyImage = ViewFinder.findRequiredViewAsType(source, R.id.keyImage, "field 'keyImage'", ImageView.class);

        okButton = ViewFinder.findRequiredView(source, R.id.okBtn, "method 'onOkClick'");
        okButton.setOnClickListener(new ClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onOkClick();
            }
        });
    }
}
