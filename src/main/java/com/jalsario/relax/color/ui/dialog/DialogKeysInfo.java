/*
 * A dimmed, cancelable info dialog whose OK button, wired by its binding to infoOkBtn, only closes
 * it.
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

public class DialogKeysInfo extends AppCompatDialog {

    public DialogKeysInfo(Context activity) {
        super(activity, R.style.AppTheme);
        setContentView(R.layout.dialog_keys_info);
        // Cancelable, so the back key also closes it, unlike the feedback and privacy dialogs.
        setCancelable(true);
        ButterKnife.bind(this);
        // A transparent window background with an 0.8 dim shows the layout's own shape over a
        // darkened screen.
        getWindow().getAttributes().dimAmount = 0.8f;
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
    }

    @OnClick
    void onOkClick() {
        dismiss();
    }
}
