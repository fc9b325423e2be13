/*
 * Shows one staged achievement: the current stage's icon and target, progress toward it, up to six
 * stage badges, and a claim button that grants hints. bind reads the stored stage index from
 * AchievementManager, which counts claimed stages. A value equal to the stage count therefore
 * means every stage is claimed. Claiming adds the reward through AppPrefs, stores the next stage
 * index, rebinds the same item and then notifies AchievementManager.
 */
package com.jalsario.relax.color.ui.adapter.view_holder;

import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.BindViews;
import butterknife.ButterKnife;

import com.jalsario.relax.color.App;
import com.jalsario.relax.color.R;
import com.jalsario.relax.color.model.Achievement;
import com.squareup.picasso.Picasso;

import app.export.AchievementManager;
import app.export.AppPrefs;

import java.util.List;
import java.util.Locale;

public class AchievementViewHolder extends RecyclerView.ViewHolder {
    @BindView(R.id.icon)
    ImageView icon;
    @BindView(R.id.iconText)
    TextView iconText;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.task)
    TextView task;
    @BindView(R.id.progressBar)
    ProgressBar progressBar;
    @BindView(R.id.progressText)
    TextView progressText;
    @BindView(R.id.hintsReward)
    TextView hintsReward;
    @BindView(R.id.claimBtn)
    TextView claimBtn;
    @BindView(R.id.rewardRoot)
    ViewGroup rewardRoot;

    @BindViews({R.id.stageRoot1, R.id.stageRoot2, R.id.stageRoot3, R.id.stageRoot4, R.id.stageRoot5,
            R.id.stageRoot6})
    List<ViewGroup> stageRoots;

    @BindViews({R.id.stageIcon1, R.id.stageIcon2, R.id.stageIcon3, R.id.stageIcon4, R.id.stageIcon5,
            R.id.stageIcon6})
    List<ImageView> stageIcons;

    @BindViews({R.id.stageIconText1, R.id.stageIconText2, R.id.stageIconText3, R.id.stageIconText4,
            R.id.stageIconText5, R.id.stageIconText6})
    List<TextView> stageIconTexts;

    /**
     * Saturation 0 renders icons in grayscale; one filter instance is reused for every locked
     * icon.
     */
    private final ColorMatrixColorFilter grayFilter;

    public AchievementViewHolder(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);

        ColorMatrix matrix = new ColorMatrix();
        matrix.setSaturation(0);

        grayFilter = new ColorMatrixColorFilter(matrix);
    }

    /**
     * The stage is stored before bind because bind reads the stage back from AchievementManager to
     * redraw the row.
     */
    private void onClaimClicked(int reward, Achievement item, int currentStageIndex, View view) {
        AppPrefs.addHints(reward);

        AchievementManager.setStage(item.getId(), currentStageIndex + 1);

        bind(item);

        AchievementManager.notifyAchievementsUnlocked();
    }

    public void bind(Achievement item) {
        int currentStageIndex = AchievementManager.getStage(item.getId());
        boolean isLastStageClaimed = false;
        // Clamps the index back into the array. Example: with 3 stages and a stored index of 3,
        // the index becomes 2 and isLastStageClaimed is true, so the last stage is shown as done.
        if (currentStageIndex >= item.getStages().length) {
            isLastStageClaimed = true;
            currentStageIndex--;
        }
        int currentStage = item.getStages()[currentStageIndex];
        // Progress is capped at the target. Example: progress 12 with target 10 shows 10/10 and a
        // full bar.
        int progress = Math.min(item.getProgress(), currentStage);
        if (progress >= currentStage) {
            icon.setColorFilter(null);
            Picasso.get().load(item.getStageIcons()[currentStageIndex]).into(icon);
        } else {
            // Only an unreached first stage is drawn grayed; an unreached later stage keeps its
            // color.
            if (currentStageIndex == 0) {
                icon.setColorFilter(grayFilter);
                icon.setImageResource(item.getStageIcons()[currentStageIndex]);
            } else {
                icon.setColorFilter(null);
                Picasso.get().load(item.getStageIcons()[currentStageIndex]).into(icon);
            }

        }

        // Runs over the six badge slots. Slots beyond the item's stage count become INVISIBLE,
        // which keeps their layout space. Badges before the current index, or all badges once the
        // last stage is claimed, are drawn in color; the rest are grayed.
        for (int i = 0; i < stageIcons.size(); i++) {
            if (i < item.getStages().length) {
                stageRoots.get(i).setVisibility(View.VISIBLE);
                if (currentStageIndex > i || isLastStageClaimed) {
                    stageIcons.get(i).setColorFilter(null);
                    Picasso.get().load(item.getStageIcons()[i]).into(stageIcons.get(i));
                } else {
                    stageIcons.get(i).setColorFilter(grayFilter);
                    stageIcons.get(i).setImageResource(item.getStageIcons()[i]);
                }
                stageIconTexts.get(i).setText(String.valueOf(item.getStages()[i]));
                stageIconTexts.get(i).setPadding(0, 0, 0, item.getSmallStageIconVerticalMargin());
            } else {
                stageRoots.get(i).setVisibility(View.INVISIBLE);
            }
        }

        int reward;
        // Reward tiers by stage index: 0 and 1 give 1 hint, 2 and 3 give 2, and 4 or higher gives
        // 3.
        if (currentStageIndex < 2) {
            reward = 1;
        } else if (currentStageIndex < 4) {
            reward = 2;
        } else {
            reward = 3;
        }

        iconText.setText(String.valueOf(currentStage));
        iconText.setPadding(0, 0, 0, item.getStageIconVerticalMargin());

        title.setText(item.getTitleResId());
        // currentStage both picks the plural form and fills the number into the string.
        task.setText(App.getInstance().getResources().getQuantityString(item.getTaskResId(), currentStage, currentStage));
        progressBar.setMax(currentStage);
        progressBar.setProgress(progress);
        progressText.setText(String.format(Locale.getDefault(), "%d/%d", progress, currentStage));
        hintsReward.setText(String.format(Locale.getDefault(),"+%d", reward));
        // Claiming is possible only once progress reaches the current target.
        claimBtn.setEnabled(progress >= currentStage);

        // After the final claim, the button and the reward label are both removed from the layout.
        if (isLastStageClaimed) {
            claimBtn.setVisibility(View.GONE);
            rewardRoot.setVisibility(View.GONE);
        } else {
            claimBtn.setVisibility(View.VISIBLE);
            rewardRoot.setVisibility(View.VISIBLE);
        }

        // The lambda can only capture effectively final locals, and currentStageIndex may have
        // been decremented above, so a copy is made.
        int finalCurrentStageIndex = currentStageIndex;
        claimBtn.setOnClickListener((view) -> {
            onClaimClicked(reward, item, finalCurrentStageIndex, view);
        });
    }
}
