/*
 * Sends clicks on infoOkBtn to DialogKeysInfo.onOkClick through a debouncing listener, and removes
 * that listener on unbind, which may run only once.
 */
package com.jalsario.relax.color.ui.dialog;

import android.view.View;

import butterknife.Unbinder;

import com.jalsario.relax.color.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class DialogKeysInfo_ViewBinding implements Unbinder {
    /**
     * Also acts as a flag: null means unbind has already run, and a second call throws.
     */
    private DialogKeysInfo target;

    private View okButton;

    public DialogKeysInfo_ViewBinding(DialogKeysInfo target, View source) {
        this.target = target;

        okButton = Utils.findRequiredView(source, R.id.infoOkBtn, "method 'onOkClick'");
        okButton.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onOkClick();
            }
        });
    }

    @Override
    public void unbind() {
        DialogKeysInfo target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Clearing the listener drops its captured reference to the dialog.
        okButton.setOnClickListener(null);
        okButton = null;
    }
}
