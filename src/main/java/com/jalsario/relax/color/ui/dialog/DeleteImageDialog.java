/*
 * Asks the user to confirm deleting an image, in a dialog that back presses and outside taps
 * cannot dismiss. The no button just closes it. The exit button calls the listener's onConfirm and
 * then closes it.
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

public class DeleteImageDialog extends AppCompatDialog {
    private final DeleteImageListener listener;

    public DeleteImageDialog(Context context, DeleteImageListener listener) {
        super(context, R.style.AppTheme);

        setContentView(R.layout.dialog_delete_image);
        setCancelable(false);

        // setContentView must run first so the button views exist when their listeners are
        // attached.
        ButterKnife.bind(this);

        // The 0.8 dim applies only because FLAG_DIM_BEHIND is added below, and the window itself
        // stays transparent.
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
        // If no listener was given, nothing happens, not even dismissal.
        if (listener != null) {
            listener.onConfirm();
            dismiss();
        }
    }

    public interface DeleteImageListener {
        void onConfirm();
    }
}
