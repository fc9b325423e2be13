package com.jalsario.relax.color.ui.adapter.view_holder;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;

import com.jalsario.relax.color.R;

import l1.d_2;

public class AchievementViewHolder_ViewBinding implements Unbinder {
  private AchievementViewHolder target;

  public AchievementViewHolder_ViewBinding(AchievementViewHolder target, View source) {
    this.target = target;

    target.icon = d_2.f(source, R.id.icon, "field 'icon'", ImageView.class);
    target.iconText = d_2.f(source, R.id.iconText, "field 'iconText'", TextView.class);
    target.title = d_2.f(source, R.id.title, "field 'title'", TextView.class);
    target.task = d_2.f(source, R.id.task, "field 'task'", TextView.class);
    target.progressBar = d_2.f(source, R.id.progressBar, "field 'progressBar'", ProgressBar.class);
    target.progressText = d_2.f(source, R.id.progressText, "field 'progressText'", TextView.class);
    target.hintsReward = d_2.f(source, R.id.hintsReward, "field 'hintsReward'", TextView.class);
    target.claimBtn = d_2.f(source, R.id.claimBtn, "field 'claimBtn'", TextView.class);
    target.rewardRoot = d_2.f(source, R.id.rewardRoot, "field 'rewardRoot'", ViewGroup.class);
    // The order of these six ids sets the list index, and bind uses that index as the stage index,
    // so stageRoot1 belongs to the first stage.
    target.stageRoots = d_2.h(new ViewGroup[]{
        d_2.f(source, R.id.stageRoot1, "field 'stageRoots'", ViewGroup.class),
        d_2.f(source, R.id.stageRoot2, "field 'stageRoots'", ViewGroup.class),
        d_2.f(source, R.id.stageRoot3, "field 'stageRoots'", ViewGroup.class),
        d_2.f(source, R.id.stageRoot4, "field 'stageRoots'", ViewGroup.class),
        d_2.f(source, R.id.stageRoot5, "field 'stageRoots'", ViewGroup.class),
        d_2.f(source, R.id.stageRoot6, "field 'stageRoots'", ViewGroup.class)});
    // Uses the same order as stageRoots, so icon N and root N must refer to the same stage.
    target.stageIcons = d_2.h(new ImageView[]{
        d_2.f(source, R.id.stageIcon1, "field 'stageIcons'", ImageView.class),
        d_2.f(source, R.id.stageIcon2, "field 'stageIcons'", ImageView.class),
        d_2.f(source, R.id.stageIcon3, "field 'stageIcons'", ImageView.class),
        d_2.f(source, R.id.stageIcon4, "field 'stageIcons'", ImageView.class),
        d_2.f(source, R.id.stageIcon5, "field 'stageIcons'", ImageView.class),
        d_2.f(source, R.id.stageIcon6, "field 'stageIcons'", ImageView.class)});
    // Uses the same order again, because bind reads all three lists with one index.
    target.stageIconTexts = d_2.h(new TextView[]{
        d_2.f(source, R.id.stageIconText1, "field 'stageIconTexts'", TextView.class),
        d_2.f(source, R.id.stageIconText2, "field 'stageIconTexts'", TextView.class),
        d_2.f(source, R.id.stageIconText3, "field 'stageIconTexts'", TextView.class),
        d_2.f(source, R.id.stageIconText4, "field 'stageIconTexts'", TextView.class),
        d_2.f(source, R.id.stageIconText5, "field 'stageIconTexts'", TextView.class),
        d_2.f(source, R.id.stageIconText6, "field 'stageIconTexts'", TextView.class)});
  }

  @Override
  public void unbind() {
    AchievementViewHolder target = this.target;
    // Calling unbind twice throws. The target is dropped before its fields, including the three
    // lists, are set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.icon = null;
    target.iconText = null;
    target.title = null;
    target.task = null;
    target.progressBar = null;
    target.progressText = null;
    target.hintsReward = null;
    target.claimBtn = null;
    target.rewardRoot = null;
    target.stageRoots = null;
    target.stageIcons = null;
    target.stageIconTexts = null;
  }
}
