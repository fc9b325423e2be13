/*
 * Fills DialogEventUnlocked's root field from the given view tree at construction and clears it on
 * unbind, which may run only once. A second call throws because target is already null.
 */
package com.jalsario.relax.color.ui.dialog;

import android.view.View;
import android.view.ViewGroup;

import butterknife.Unbinder;

import com.jalsario.relax.color.R;

import butterknife.internal.Utils;

public class DialogEventUnlocked_ViewBinding implements Unbinder {
    private DialogEventUnlocked target;

    public DialogEventUnlocked_ViewBinding(DialogEventUnlocked unlocked, View view) {
        this.target = unlocked;
        unlocked.root = Utils.findRequiredViewAsType(view, R.id.root, "field 'root'", ViewGroup.class);
    }

    @Override
    public void unbind() {
        DialogEventUnlocked target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.root = null;
    }
}
