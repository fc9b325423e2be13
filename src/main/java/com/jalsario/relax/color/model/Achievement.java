/*
 * Holds one achievement's fixed data: an id, title and task resource ids, a progress value,
 * matching stage and stage-icon arrays, and two icon margins. Every field is set once in the
 * constructor and read back through getters. Only progress is non-final, yet no method here
 * changes it.
 */
package com.jalsario.relax.color.model;

public class Achievement {
    private final int id;

    private final int titleResId;

    private final int taskResId;

    private int progress;

    private final int[] stages;

    private final int[] stageIcons;

    private final int iconBottomMargin;

    private final int smallIconBottomMargin;

    /**
     * The two arrays are stored as passed and returned as the same references, so later changes
     * made through either reference show through this object.
     */
    public Achievement(int id, int titleResId, int taskResId, int progress, int[] stages, int[] stageIcons, int iconVerticalMargin, int smallIconVerticalMargin) {
        this.id = id;
        this.titleResId = titleResId;
        this.taskResId = taskResId;
        this.progress = progress;
        this.stages = stages;
        this.stageIcons = stageIcons;
        this.iconBottomMargin = iconVerticalMargin;
        this.smallIconBottomMargin = smallIconVerticalMargin;
    }

    public int getStageIconVerticalMargin() {
        return iconBottomMargin;
    }

    public int getId() {
        return id;
    }

    public int getProgress() {
        return progress;
    }

    public int getSmallStageIconVerticalMargin() {
        return smallIconBottomMargin;
    }

    public int[] getStageIcons() {
        return stageIcons;
    }

    public int[] getStages() {
        return stages;
    }

    public int getTaskResId() {
        return taskResId;
    }

    public int getTitleResId() {
        return titleResId;
    }
}
