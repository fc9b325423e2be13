/*
 * Shows the title and description of a ColoringEvent, both looked up through the EventContent
 * singleton, in a dimmed dialog. The description scrolls, and a continue button dismisses the
 * dialog. No setCancelable(false) call is made here, so the dialog keeps its default cancelable
 * behaviour.
 */
package com.jalsario.relax.color.ui.dialog;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.method.ScrollingMovementMethod;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatDialog;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jalsario.relax.color.R;
import com.jalsario.relax.color.model.ColoringEvent;

import app.export.EventContent;

public class DialogEventInfo extends AppCompatDialog {
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.text)
    TextView text;

    public DialogEventInfo(Context context, ColoringEvent event) {
        super(context, R.style.AppTheme);

        setContentView(R.layout.dialog_event_info);

        // This uses a lighter dim than the confirmation dialogs, with a transparent window so the
        // layout's own shape shows.
        getWindow().getAttributes().dimAmount = 0.6f;
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);

        ButterKnife.bind(this);

        title.setText(EventContent.getInstance().getTitle(event));
        text.setText(EventContent.getInstance().getDescription(event));
        // ScrollingMovementMethod lets the text view scroll its own content when the description
        // is taller than the view.
        text.setMovementMethod(new ScrollingMovementMethod());
    }

    @OnClick
    void onContinueClick() {
        dismiss();
    }
}
