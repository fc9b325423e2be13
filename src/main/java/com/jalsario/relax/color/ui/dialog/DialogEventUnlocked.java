package com.jalsario.relax.color.ui.dialog;

import android.content.Context;
import android.view.ViewGroup;

import androidx.appcompat.app.AppCompatDialog;

import butterknife.BindView;

import com.jalsario.relax.color.R;

/**
 * Adds only its root view, and no behavior of its own, to the superclass.
 */
public class DialogEventUnlocked extends AppCompatDialog {

    @BindView(R.id.root)
    ViewGroup root;

    protected DialogEventUnlocked(Context context) {
        super(context);
    }
}
