/*
 * Asks the user to confirm exiting, in a dimmed window that the back key and outside taps cannot
 * cancel. Confirming runs the caller's ExitCallback and then dismisses; declining only dismisses.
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

public class ExitDialog extends AppCompatDialog {

    private final ExitCallback callback;

    public ExitDialog(Context context, ExitCallback callback) {
        super(context, R.style.AppTheme);
        setContentView(R.layout.dialog_exit);
        setCancelable(false);

        ButterKnife.bind(this);

        getWindow().getAttributes().dimAmount = 0.8f;
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);

        this.callback = callback;
    }

    @OnClick
    void onExitClick() {
        // With a null callback the exit button does nothing and the dialog stays open; only the no
        // button can close it then.
        if (callback != null) {
            callback.onConfirm();
            dismiss();
        }
    }

    @OnClick
    void onNoClick() {
        dismiss();
    }

    public interface ExitCallback {
        void onConfirm();
    }

}
