package com.jalsario.relax.color.ui.dialog;

import androidx.appcompat.app.r_2;

/**
 * Protected constructor: only subclasses and code in this package can create this dialog.
 */
public class NoKeysDialog extends r_2 {

    protected NoKeysDialog() {
        super(null);
    }

}
