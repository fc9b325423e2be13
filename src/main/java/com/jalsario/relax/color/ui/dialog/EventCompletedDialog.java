/*
 * Shows a completed-event badge over a dimmed, transparent window and marks that badge unlocked in
 * preferences as soon as the dialog is built. The badge icon is loaded into the image view, and
 * closing only dismisses the dialog.
 */
package com.jalsario.relax.color.ui.dialog;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.WindowManager;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatDialog;

import app.export.AppPrefs;
import app.export.EventContent;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jalsario.relax.color.R;
import com.jalsario.relax.color.model.EventBadge;

public class EventCompletedDialog extends AppCompatDialog {

    @BindView(R.id.eventBadge)
    ImageView icon;

    public EventCompletedDialog(Context context, EventBadge badge) {
        super(context, R.style.AppTheme);
        setContentView(R.layout.dialog_event_completed);

        ButterKnife.bind(this);

        // A dimAmount of 0.8 with FLAG_DIM_BEHIND darkens what lies behind the dialog by 80%; the
        // transparent background leaves only the layout's own shapes visible.
        getWindow().getAttributes().dimAmount = 0.8f;
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);

        // The unlock is saved at construction, even if the dialog is never shown.
        AppPrefs.setEventBadgeUnlocked(badge.getId(), true);

        EventContent.getInstance().loadImage(icon, badge.getId(), badge.getIcon(), true);
    }

    @OnClick
    void onCloseClick() {
        dismiss();
    }

}
