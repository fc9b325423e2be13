package com.jalsario.relax.color.ui.dialog;

import androidx.appcompat.app.AppCompatDialog;

public class RateUsDialog extends AppCompatDialog {

    /**
     * Protected constructor: only subclasses and code in this package can create this dialog.
     */
    protected RateUsDialog() {
        super(null);
    }

}
