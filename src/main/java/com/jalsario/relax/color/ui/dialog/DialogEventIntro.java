package com.jalsario.relax.color.ui.dialog;

import androidx.appcompat.app.r_2;

/**
 * Adds no views or behavior of its own to the superclass.
 */
public class DialogEventIntro extends r_2 {

    protected DialogEventIntro() {
        super(null);
    }
}
