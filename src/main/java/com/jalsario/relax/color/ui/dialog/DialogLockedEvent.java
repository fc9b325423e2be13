/*
 * Shows an event's key count in a dimmed dialog. The key image is chosen from the number in the
 * event id, and the title is formatted with the same count. OK closes it.
 */
package com.jalsario.relax.color.ui.dialog;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatDialog;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jalsario.relax.color.App;
import com.jalsario.relax.color.R;
import com.jalsario.relax.color.model.ColoringEvent;

public class DialogLockedEvent extends AppCompatDialog {

    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.keys)
    TextView keys;
    @BindView(R.id.keyImage)
    ImageView keyImage;

    /**
     * Indexed by the event number modulo the array length.
     */
    private static final int[] keyImages = {R.drawable.green_gift_key_1, R.drawable.green_gift_key_1, R.drawable.green_gift_key_1};

    public DialogLockedEvent(Context activity, ColoringEvent event) {
        super(activity, R.style.AppTheme);
        setContentView(R.layout.dialog_locked_event);
        getWindow().getAttributes().dimAmount = 0.6f;
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        ButterKnife.bind(this);

        keys.setText(String.valueOf(event.getKeysRelax()));

        // An id such as "event4" splits into "" and "4", giving index 4 % 3 = 1. An id without
        // "event" gives a single part and leaves the layout's own image.
        String[] parts = event.getId().split("event");
        if (parts.length == 2) {
            // A suffix that is not numeric makes parseInt throw.
            int ordinalNumber = Integer.parseInt(parts[1]);
            keyImage.setImageResource(keyImages[ordinalNumber % keyImages.length]);
        }

        title.setText(App.getInstance().getResources().getString(R.string.event_info_title, event.getKeysRelax()));
    }

    @OnClick
    void onOkClick() {
        dismiss();
    }
}
