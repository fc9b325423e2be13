/*
 * Confirms logging out in a dimmed window that the back key and outside taps cannot cancel. Yes
 * runs the caller's LogoutCallback when one was given and always dismisses; the close and no
 * buttons only dismiss.
 */
package com.jalsario.relax.color.ui.dialog;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatDialog;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jalsario.relax.color.R;

public class LogoutDialog extends AppCompatDialog {

    private final LogoutCallback callback;

    public LogoutDialog(Context context, LogoutCallback callback) {
        super(context, R.style.AppTheme);
        setContentView(R.layout.dialog_logout);
        setCancelable(false);

        ButterKnife.bind(this);

        getWindow().getAttributes().dimAmount = 0.8f;
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);

        this.callback = callback;
    }

    @OnClick
    void onExitClick() {
        dismiss();
    }

    @OnClick
    void onNoClick() {
        dismiss();
    }

    @OnClick
    void onYesClick() {
        // A null callback is allowed; yes then behaves like no.
        if (callback != null) {
            callback.onConfirm();

        }

        dismiss();
    }

    public interface LogoutCallback {
        void onConfirm();
    }

}
