/*
 * Shows a dimmed dialog with a transparent background where the user picks GIF or still-picture
 * sharing or closes; each tap goes to the Listener given at construction, and the listener is
 * dropped on detach so later taps do nothing.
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

public class DialogSharePictureType extends AppCompatDialog {
    private Listener listener;

    public DialogSharePictureType(Context context, Listener listener) {
        super(context, R.style.AppTheme);
        setContentView(R.layout.dialog_share_picture_type);
        ButterKnife.bind(this);

        // The dim amount is set on the window attributes and FLAG_DIM_BEHIND is added so the dim
        // is applied.
        getWindow().getAttributes().dimAmount = 0.8f;
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);

        this.listener = listener;
    }

    @OnClick(R.id.closeBtn)
    void onCloseClick() {
        if (listener != null) {
            listener.onClose();
        }
    }

    @Override
    public void onDetachedFromWindow() {
        listener = null;
        super.onDetachedFromWindow();
    }

    @OnClick({R.id.gifPicture, R.id.gifText})
    void onGifClick() {
        if (listener != null) {
            listener.onGifSelected();
        }
    }

    @OnClick({R.id.pngPicture, R.id.pngText})
    void onPictureClick() {
        if (listener != null) {
            listener.onPictureSelected();
        }
    }

    /**
     * One callback per tap; closing the dialog is left to the listener, because onCloseClick does
     * not dismiss.
     */
    public interface Listener {

        void onGifSelected();
        void onPictureSelected();
        void onClose();
    }
}
