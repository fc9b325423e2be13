/*
 * Tells the user they received a key, in a dimmed, cancelable dialog whose OK button dismisses it.
 */
package com.jalsario.relax.color.ui.dialog;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatDialog;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jalsario.relax.color.R;

public class NewKeyDialog extends AppCompatDialog {

    @BindView(R.id.keysCount)
    TextView keysCount;

    public NewKeyDialog(Context context) {
        super(context, R.style.AppTheme);
        setContentView(R.layout.dialog_new_key);

        setCancelable(true);

        ButterKnife.bind(this);

        getWindow().getAttributes().dimAmount = 0.8f;
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);

        // The count passed to the format string is always 1; the dialog shows no other number.
        keysCount.setText(context.getString(R.string.you_get_keys, 1));
    }

    @OnClick
    void onExitClick() {
        dismiss();
    }

}
