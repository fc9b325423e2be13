/*
 * Shows the achievement's current stage in a dimmed dialog: the stage value from the achievement's
 * table, its icon loaded with Picasso, the title and a plural task text. OK closes it.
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
import com.jalsario.relax.color.model.Achievement;
import com.squareup.picasso.Picasso;

import app.export.AchievementManager;

public class DialogNewAchievement extends AppCompatDialog {

    @BindView(R.id.icon)
    ImageView icon;
    @BindView(R.id.iconText)
    TextView iconText;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.task)
    TextView task;

    public DialogNewAchievement(Context context, Achievement achievement) {
        super(context, R.style.AppTheme);
        setContentView(R.layout.dialog_new_achievement);
        getWindow().getAttributes().dimAmount = 0.6f;
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        ButterKnife.bind(this);

        // The stored stage is used as an index into both the stages and stageIcons arrays. When it
        // equals their length, for example 3 with three stages, it is stepped back to 2 so the
        // last stage is shown.
        int currentStep = AchievementManager.getStage(achievement.getId());
        if (currentStep >= achievement.getStages().length) {
            currentStep--;
        }
        int stage = achievement.getStages()[currentStep];
        Picasso.get().load(achievement.getStageIcons()[currentStep]).into(icon);
        iconText.setText(String.valueOf(stage));
        iconText.setPadding(0, 0, 0, achievement.getStageIconVerticalMargin());
        title.setText(achievement.getTitleResId());
        // The stage value both picks the plural form and fills the format argument, so a stage of
        // 5 selects the "other" form in English, with 5 in the text.
        task.setText(App.getInstance().getResources().getQuantityString(achievement.getTaskResId(), stage, stage));
    }

    @OnClick
    void onOkClick() {
        dismiss();
    }
}
