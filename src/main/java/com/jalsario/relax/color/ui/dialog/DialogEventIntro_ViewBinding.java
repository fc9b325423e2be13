package com.jalsario.relax.color.ui.dialog;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import com.jalsario.relax.color.R;

import butterknife.internal.Utils;

public class DialogEventIntro_ViewBinding implements Unbinder {
    public DialogEventIntro_ViewBinding(DialogEventIntro intro, View view) {
        // The okBtn view in this layout must be a TextView.
        TextView okButton = Utils.castView(Utils.findRequiredView(view, R.id.okBtn, "field 'okBtn' and method 'onOkClick'"), R.id.okBtn,
                "field 'okBtn'", TextView.class);
        throw null;
    }

    @Override
    public void unbind() {
    }
}
