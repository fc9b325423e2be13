/*
 * Wires the views of an achievement row into AchievementViewHolder's fields and clears them again.
 * Single views are looked up by id in the source view with ButterKnife's required-view helpers,
 * which throw when a view is missing or of the wrong type. Three lists of six views, for stage
 * roots, stage icons and stage texts, are built in stage order. unbind nulls every field, after
 * which the holder must not be bound again.
 */
package com.jalsario.relax.color.ui.adapter.view_holder;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;

import com.jalsario.relax.color.R;

import butterknife.internal.Utils;

public class AchievementViewHolder_ViewBinding implements Unbinder {
  private AchievementViewHolder target;

  /**
   * Runs once per holder, from ButterKnife.bind in the holder's constructor, before any bind call
   * reads these fields.
   */
  public AchievementViewHolder_ViewBinding(AchievementViewHolder target, View source) {
    this.target = target;

    target.icon = Utils.findRequiredViewAsType(source, R.id.icon, "field 'icon'", ImageView.class);
    target.iconText = Utils.findRequiredViewAsType(source, R.id.iconText, "field 'iconText'", TextView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.task = Utils.findRequiredViewAsType(source, R.id.task, "field 'task'", TextView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", ProgressBar.class);
    target.progressText = Utils.findRequiredViewAsType(source, R.id.progressText, "field 'progressText'", TextView.class);
    target.hintsReward = Utils.findRequiredViewAsType(source, R.id.hintsReward, "field 'hintsReward'", TextView.class);
    target.claimBtn = Utils.findRequiredViewAsType(source, R.id.claimBtn, "field 'claimBtn'", TextView.class);
    target.rewardRoot = Utils.findRequiredViewAsType(source, R.id.rewardRoot, "field 'rewardRoot'", ViewGroup.class);
    // listFilteringNull drops null entries, but the required lookups throw rather than return
    // null, so each list holds six views. The holder indexes stageRoots, stageIcons and
    // stageIconTexts with the same i, so all three must keep the order stage 1 to stage 6.
    target.stageRoots = Utils.listFilteringNull(new ViewGroup[]{
        Utils.findRequiredViewAsType(source, R.id.stageRoot1, "field 'stageRoots'", ViewGroup.class),
        Utils.findRequiredViewAsType(source, R.id.stageRoot2, "field 'stageRoots'", ViewGroup.class),
        Utils.findRequiredViewAsType(source, R.id.stageRoot3, "field 'stageRoots'", ViewGroup.class),
        Utils.findRequiredViewAsType(source, R.id.stageRoot4, "field 'stageRoots'", ViewGroup.class),
        Utils.findRequiredViewAsType(source, R.id.stageRoot5, "field 'stageRoots'", ViewGroup.class),
        Utils.findRequiredViewAsType(source, R.id.stageRoot6, "field 'stageRoots'", ViewGroup.class)});
    // Same order as stageRoots: entry i is the icon for stage i + 1.
    target.stageIcons = Utils.listFilteringNull(new ImageView[]{
        Utils.findRequiredViewAsType(source, R.id.stageIcon1, "field 'stageIcons'", ImageView.class),
        Utils.findRequiredViewAsType(source, R.id.stageIcon2, "field 'stageIcons'", ImageView.class),
        Utils.findRequiredViewAsType(source, R.id.stageIcon3, "field 'stageIcons'", ImageView.class),
        Utils.findRequiredViewAsType(source, R.id.stageIcon4, "field 'stageIcons'", ImageView.class),
        Utils.findRequiredViewAsType(source, R.id.stageIcon5, "field 'stageIcons'", ImageView.class),
        Utils.findRequiredViewAsType(source, R.id.stageIcon6, "field 'stageIcons'", ImageView.class)});
    // Same order again: entry i shows the target number of stage i + 1.
    target.stageIconTexts = Utils.listFilteringNull(new TextView[]{
        Utils.findRequiredViewAsType(source, R.id.stageIconText1, "field 'stageIconTexts'", TextView.class),
        Utils.findRequiredViewAsType(source, R.id.stageIconText2, "field 'stageIconTexts'", TextView.class),
        Utils.findRequiredViewAsType(source, R.id.stageIconText3, "field 'stageIconTexts'", TextView.class),
        Utils.findRequiredViewAsType(source, R.id.stageIconText4, "field 'stageIconTexts'", TextView.class),
        Utils.findRequiredViewAsType(source, R.id.stageIconText5, "field 'stageIconTexts'", TextView.class),
        Utils.findRequiredViewAsType(source, R.id.stageIconText6, "field 'stageIconTexts'", TextView.class)});
  }

  @Override
  public void unbind() {
    AchievementViewHolder target = this.target;
    // A null target means unbind already ran, so a second call throws instead of silently doing
    // nothing.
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
