package com.jalsario.relax.color.ui.dialog;

import androidx.appcompat.app.r_2;

public class RateUsDialog extends r_2 {

    /**
     * Protected constructor: only subclasses and code in this package can create this dialog.
     */
    protected RateUsDialog() {
        super(null);
    }

}
