/*
 * Announces an unlocked level with its preview image in a dimmed window that the back key and
 * outside taps cannot cancel. The only way out is OK, which starts GameActivity for the stored
 * level and then dismisses.
 */
package com.jalsario.relax.color.ui.dialog;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.WindowManager;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatDialog;

import app.export.PreviewLoader;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jalsario.relax.color.R;
import com.jalsario.relax.color.model.Level;
import com.jalsario.relax.color.ui.activity.GameActivity;

public class LevelUnlockedDialog extends AppCompatDialog {

    private final Level level;

    @BindView(R.id.previewView)
    ImageView previewView;

    public LevelUnlockedDialog(Context context, Level level) {
        super(context, R.style.AppTheme);
        setContentView(R.layout.dialog_level_unlocked);
        setCancelable(false);

        ButterKnife.bind(this);

        getWindow().getAttributes().dimAmount = 0.8f;
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);

        this.level = level;

        // The name is plain concatenation with no separator added: file name, the fixed ".4.0"
        // segment, then format, e.g. "x" and "y" give "x.4.0y".
        String previewName = level.getFileName() + ".4.0" + level.getFormat();
        PreviewLoader.loadPreview(previewName, previewView, null);
    }

    @OnClick
    void onOkClick() {
        // GameActivity.createIntent receives the level stored at construction.
        getContext().startActivity(GameActivity.createIntent(getContext(), level));
        dismiss();
    }

}
