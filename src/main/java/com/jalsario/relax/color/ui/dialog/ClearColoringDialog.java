/*
 * Asks the user to confirm clearing a coloring. Back presses and outside taps cannot cancel the
 * dialog, so it closes only through its two buttons. The confirm button reports to the listener
 * before dismissing.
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

public class ClearColoringDialog extends AppCompatDialog {

    private final ClearColoringListener listener;

    public interface ClearColoringListener {
        void onConfirm();
    }

    public ClearColoringDialog(Context context, ClearColoringListener listener) {
        super(context, R.style.AppTheme);

        setContentView(R.layout.dialog_clear_coloring);
        setCancelable(false);

        // This must follow setContentView, since binding looks up views in the dialog's content.
        ButterKnife.bind(this);

        // The dim amount takes effect only with FLAG_DIM_BEHIND. The transparent background lets
        // the layout's own shape show.
        getWindow().getAttributes().dimAmount = 0.8f;
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);

        this.listener = listener;
    }

    @OnClick
    void onNoClick() {
        dismiss();
    }

    @OnClick
    void onExitClick() {
        // With a null listener, the confirm tap neither reports nor dismisses.
        if (listener != null) {
            listener.onConfirm();
            dismiss();
        }
    }

}
