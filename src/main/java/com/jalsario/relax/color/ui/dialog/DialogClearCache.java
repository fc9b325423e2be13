/*
 * Confirms clearing the cache in a dialog that only its two buttons can close. The listener passed
 * in is called on confirm, before dismissal. It is dropped when the dialog detaches from its
 * window, so clicks arriving after that do nothing.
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

public class DialogClearCache extends AppCompatDialog {

    /**
     * The field is not final because onDetachedFromWindow clears it, which releases whatever the
     * listener references.
     */
    private ClearCacheListener listener;

    public interface ClearCacheListener {
        void onConfirm();
    }

    public DialogClearCache(Context context, ClearCacheListener listener) {
        super(context, R.style.AppTheme);

        setContentView(R.layout.dialog_clear_cache);
        setCancelable(false);

        ButterKnife.bind(this);

        // Dims the screen behind to 0.8 through FLAG_DIM_BEHIND while the window itself stays
        // transparent.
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
    void onClearCacheClick() {
        // A null listener, whether from the caller or after detach, leaves the dialog open and
        // does nothing.
        if (listener != null) {
            listener.onConfirm();
            dismiss();
        }
    }

    @Override
    public void onDetachedFromWindow() {
        listener = null;

        super.onDetachedFromWindow();
    }
}
