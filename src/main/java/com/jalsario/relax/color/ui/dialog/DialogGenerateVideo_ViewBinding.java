/*
 * Sets DialogGenerateVideo's progressBar from the given view tree, failing with a message naming
 * the field if the id is absent. Unbind clears the field and throws if it is called a second time.
 */
package com.jalsario.relax.color.ui.dialog;

import android.view.View;
import android.widget.ProgressBar;

import butterknife.Unbinder;

import com.jalsario.relax.color.R;

import butterknife.internal.Utils;

public class DialogGenerateVideo_ViewBinding implements Unbinder {
    private DialogGenerateVideo target;

    public DialogGenerateVideo_ViewBinding(DialogGenerateVideo target, View source) {
        this.target = target;

        target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'",
                ProgressBar.class);
    }

    @Override
    public void unbind() {
        DialogGenerateVideo target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.progressBar = null;
    }
}
