package com.jalsario.relax.color.ui.dialog;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import com.jalsario.relax.color.R;

import binding.ClickListener;
import binding.ViewFinder;

/**
 * Fills the four fields the constructor uses, then wires OK to onOkClick.
 */
public class DialogNewAchievement_ViewBinding implements Unbinder {
    private DialogNewAchievement target;

    private View okButton;

    public DialogNewAchievement_ViewBinding(DialogNewAchievement target, View source) {
        this.target = target;

        target.icon = ViewFinder.findRequiredViewAsType(source, R.id.icon, "field 'icon'", ImageView.class);
        target.iconText = ViewFinder.findRequiredViewAsType(source, R.id.iconText, "field 'iconText'", TextView.class);
        target.title = ViewFinder.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
        target.task = ViewFinder.findRequiredViewAsType(source, R.id.task, "field 'task'", TextView.class);

        okButton = ViewFinder.findRequiredView(source, R.id.okBtn, "method 'onOkClick'");
        okButton.setOnClickListener(new ClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onOkClick();
            }
        });
    }
}
