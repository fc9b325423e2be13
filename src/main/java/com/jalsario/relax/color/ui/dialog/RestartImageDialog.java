/*
 * Asks whether to restart a picture. The exit button runs the listener and then dismisses; the no
 * button just dismisses. Back presses and outside taps do not close it, and the window is
 * transparent with the content behind dimmed.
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

public class RestartImageDialog extends AppCompatDialog {

    public interface OnExitListener {
        void onExit();
    }

    private final OnExitListener listener;

    public RestartImageDialog(Context context, OnExitListener listener) {
        super(context, R.style.AppTheme);

        setContentView(R.layout.dialog_restat_image);
        setCancelable(false);

        ButterKnife.bind(this);

        // The 0.8 dim strength takes effect because FLAG_DIM_BEHIND is added two lines below.
        getWindow().getAttributes().dimAmount = 0.8f;
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        this.listener = listener;
    }

    @OnClick(R.id.exit)
    void onExitClick() {
        if (listener != null) {
            listener.onExit();
            dismiss();
        }
    }

    @OnClick(R.id.no)
    void onNoClick() {
        dismiss();
    }
}
