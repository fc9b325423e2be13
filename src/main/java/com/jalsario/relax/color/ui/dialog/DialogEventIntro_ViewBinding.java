/*
 * Connects a DialogEventIntro to its layout: the constructor finds the required okBtn view, stores
 * it in the dialog's field and sends its clicks to onOkClick, and unbind undoes all of that.
 */
package com.jalsario.relax.color.ui.dialog;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import com.jalsario.relax.color.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class DialogEventIntro_ViewBinding implements Unbinder {
    private DialogEventIntro target;

    private View okButtonView;

    public DialogEventIntro_ViewBinding(final DialogEventIntro intro, View view) {
        this.target = intro;
        // The lookup fails with an error naming this field and method if the tree has no okBtn
        // view, and the cast then checks that the view is a TextView.
        TextView okButton = Utils.castView(Utils.findRequiredView(view, R.id.okBtn, "field 'okBtn' and method 'onOkClick'"), R.id.okBtn,
                "field 'okBtn'", TextView.class);
        intro.okBtn = okButton;
        okButtonView = okButton;
        okButton.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                intro.onOkClick();
            }
        });
    }

    @Override
    public void unbind() {
        DialogEventIntro target = this.target;
        // A second unbind throws, because the first one set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.okBtn = null;
        okButtonView.setOnClickListener(null);
        okButtonView = null;
    }
}
