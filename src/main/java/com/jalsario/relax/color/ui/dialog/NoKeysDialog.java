/*
 * Shows a plain dialog whose ok button, once NoKeysDialog_ViewBinding wires it, only dismisses the
 * dialog.
 */
package com.jalsario.relax.color.ui.dialog;

import android.content.Context;

import androidx.appcompat.app.AppCompatDialog;

import butterknife.OnClick;

import com.jalsario.relax.color.R;

public class NoKeysDialog extends AppCompatDialog {

    protected NoKeysDialog(Context context) {
        super(context);
    }

    @OnClick(R.id.ok)
    void onExitClick() {
        dismiss();
    }

}
