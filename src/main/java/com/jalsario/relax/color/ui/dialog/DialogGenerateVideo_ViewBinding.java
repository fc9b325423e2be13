package com.jalsario.relax.color.ui.dialog;

import android.view.View;
import android.widget.ProgressBar;

import butterknife.Unbinder;

import com.jalsario.relax.color.R;

import binding.ViewFinder;

/**
 * Binds only the progress bar. This dialog wires no click handlers.
 */
public class DialogGenerateVideo_ViewBinding implements Unbinder {
    private DialogGenerateVideo target;

    public DialogGenerateVideo_ViewBinding(DialogGenerateVideo target, View source) {
        this.target = target;

        target.progressBar = ViewFinder.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'",
                ProgressBar.class);
    }
}
