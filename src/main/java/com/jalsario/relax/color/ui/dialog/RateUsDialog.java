/*
 * A dialog with one ImageView field, previewView, which RateUsDialog_ViewBinding fills; the
 * constructor only passes the context on.
 */
package com.jalsario.relax.color.ui.dialog;

import android.content.Context;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatDialog;

import butterknife.BindView;

import com.jalsario.relax.color.R;

public class RateUsDialog extends AppCompatDialog {

    @BindView(R.id.previewView)
    ImageView previewView;

    protected RateUsDialog(Context context) {
        super(context);
    }

}
