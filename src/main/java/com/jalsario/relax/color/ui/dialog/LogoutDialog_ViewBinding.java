/*
 * Routes LogoutDialog's close, no and yes buttons to onExitClick, onNoClick and onYesClick; no
 * fields are bound. Each button gets a debounced listener, so a fast double tap on yes runs the
 * callback once. unbind removes all three listeners once and throws IllegalStateException if it is
 * called again.
 */
package com.jalsario.relax.color.ui.dialog;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalsario.relax.color.R;

public class LogoutDialog_ViewBinding implements Unbinder {
    private LogoutDialog target;

    private View closeButtonView;

    private View noButtonView;

    private View yesButtonView;

    public LogoutDialog_ViewBinding(final LogoutDialog target, View source) {
        this.target = target;

        View view;
        // Each id must exist in dialog_logout; a missing one makes findRequiredView throw and the
        // dialog constructor fail during ButterKnife.bind.
        view = Utils.findRequiredView(source, R.id.closeButton, "method 'onExitClick'");
        closeButtonView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onExitClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.noButton, "method 'onNoClick'");
        noButtonView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onNoClick();
            }
        });
        // Yes is the only button whose handler can reach the logout callback.
        view = Utils.findRequiredView(source, R.id.yesButton, "method 'onYesClick'");
        yesButtonView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onYesClick();
            }
        });
    }

    @Override
    public void unbind() {
        LogoutDialog target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        // Listeners are detached before the references are dropped, so the buttons stop calling
        // into the dialog.
        closeButtonView.setOnClickListener(null);
        closeButtonView = null;
        noButtonView.setOnClickListener(null);
        noButtonView = null;
        yesButtonView.setOnClickListener(null);
        yesButtonView = null;

    }
}
