package com.jalsario.relax.color.ui.dialog;

import androidx.appcompat.app.AppCompatDialog;

/**
 * Adds no views or behavior of its own to the superclass.
 */
public class DialogEventIntro extends AppCompatDialog {

    protected DialogEventIntro() {
        super(null);
    }
}
