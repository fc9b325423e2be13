package com.jalsario.relax.color.ui.dialog;

import android.view.View;
import android.view.ViewGroup;

import butterknife.Unbinder;

import com.jalsario.relax.color.R;

import binding.ViewFinder;

public class DialogEventUnlocked_ViewBinding implements Unbinder {
    public DialogEventUnlocked_ViewBinding(DialogEventUnlocked unlocked, View view) {
        // The root view in this layout must be a ViewGroup.
        ViewGroup root = ViewFinder.findRequiredViewAsType(view, R.id.root, "field 'root'", ViewGroup.class);
        throw null;
    }
}
