package com.jalsario.relax.color.ui.dialog;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatDialog;

import com.jalsario.relax.color.R;
import com.jalsario.relax.color.model.ColoringEvent;

/**
 * Asks whether to open a locked event for its price in keys. Unlock closes the dialog and hands
 * off to the caller's UnlockListener, which spends the keys; back or a tap outside closes it.
 */
public class UnlockEventDialog extends AppCompatDialog {

    private final UnlockListener listener;

    public UnlockEventDialog(Context context, ColoringEvent event, UnlockListener listener) {
        super(context, R.style.AppTheme);
        setContentView(R.layout.dialog_unlock_event);
        getWindow().getAttributes().dimAmount = 0.6f;
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);

        this.listener = listener;

        TextView keys = findViewById(R.id.keys);
        keys.setText(String.valueOf(event.getKeysRelax()));
        findViewById(R.id.unlockButton).setOnClickListener(v -> onUnlockClick());
    }

    private void onUnlockClick() {
        dismiss();
        listener.onUnlock();
    }

    public interface UnlockListener {
        void onUnlock();
    }
}
