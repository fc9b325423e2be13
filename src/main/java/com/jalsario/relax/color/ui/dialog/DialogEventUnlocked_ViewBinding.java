package com.jalsario.relax.color.ui.dialog;

import android.view.View;
import android.view.ViewGroup;

import butterknife.Unbinder;

import com.jalsario.relax.color.R;

import butterknife.internal.Utils;

public class DialogEventUnlocked_ViewBinding implements Unbinder {
    public DialogEventUnlocked_ViewBinding(DialogEventUnlocked unlocked, View view) {
        // The root view in this layout must be a ViewGroup.
        ViewGroup root = Utils.findRequiredViewAsType(view, R.id.root, "field 'root'", ViewGroup.class);
        throw null;
    }

    @Override
    public void unbind() {
    }
}
