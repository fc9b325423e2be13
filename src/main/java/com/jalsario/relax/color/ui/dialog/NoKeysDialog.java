package com.jalsario.relax.color.ui.dialog;

import androidx.appcompat.app.AppCompatDialog;

/**
 * Protected constructor: only subclasses and code in this package can create this dialog.
 */
public class NoKeysDialog extends AppCompatDialog {

    protected NoKeysDialog() {
        super(null);
    }

}
