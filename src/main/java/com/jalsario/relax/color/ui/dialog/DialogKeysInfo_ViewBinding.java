package com.jalsario.relax.color.ui.dialog;

import android.view.View;

import butterknife.Unbinder;

import com.jalsario.relax.color.R;

import binding.ClickListener;
import binding.ViewFinder;

/**
 * This layout's OK button uses the id infoOkBtn, not okBtn like the other dialogs.
 */
public class DialogKeysInfo_ViewBinding implements Unbinder {
    private DialogKeysInfo target;

    private View okButton;

    public DialogKeysInfo_ViewBinding(DialogKeysInfo target, View source) {
        this.target = target;

        okButton = ViewFinder.findRequiredView(source, R.id.infoOkBtn, "method 'onOkClick'");
        okButton.setOnClickListener(new ClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onOkClick();
            }
        });
    }
}
