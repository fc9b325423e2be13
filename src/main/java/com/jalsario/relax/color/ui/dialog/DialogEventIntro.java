package com.jalsario.relax.color.ui.dialog;

import android.content.Context;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatDialog;

import butterknife.BindView;
import butterknife.OnClick;

import com.jalsario.relax.color.R;

/**
 * Adds only its OK button, which closes it, to the superclass.
 */
public class DialogEventIntro extends AppCompatDialog {

    @BindView(R.id.okBtn)
    TextView okBtn;

    protected DialogEventIntro(Context context) {
        super(context);
    }

    @OnClick(R.id.okBtn)
    void onOkClick() {
        dismiss();
    }
}
