/*
 * Shows the daily coloring in a list row. bind stores the DailyLevel, renders its level in the
 * preview and writes the current day and month. A click unlocks that level in LevelProgressStore
 * by file name, then forwards the click to the preview. dailyLevel is the state shared between
 * bind and the click handler.
 */
package com.jalsario.relax.color.ui.adapter.view_holder;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jalsario.relax.color.R;
import com.jalsario.relax.color.model.DailyLevel;
import com.jalsario.relax.color.ui.view.PreviewView;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

import app.progress.LevelProgressStore;

public class TodayColoringViewHolder extends RecyclerView.ViewHolder {

    @BindView(R.id.previewView)
    public PreviewView previewView;
    @BindView(R.id.dateTextView)
    public TextView dateTextView;
    @BindView(R.id.unlockButton)
    public View unlockButton;

    @BindView(R.id.dailyClickArea)
    View dailyClickArea;
    @BindView(R.id.dailyClickAreaNoRipple)
    View dailyClickAreaNoRipple;

    private DailyLevel dailyLevel;

    public TodayColoringViewHolder(View itemView) {
        super(itemView);

        ButterKnife.bind(this, itemView);
    }

    public void bind(DailyLevel dailyLevel) {
        this.dailyLevel = dailyLevel;
        previewView.showLevel(dailyLevel.getLevel(), true);

        // Formats a two-digit day, a line break, then the full month name in the default locale,
        // so the date fills two lines.
        DateFormat dateFormat = new SimpleDateFormat("dd\nMMMM");
        String date = dateFormat.format(new Date());
        dateTextView.setText(date);
        // Each bind resets the row to the same state: unlock button hidden, rippled click area
        // shown and the plain area hidden.
        unlockButton.setVisibility(View.GONE);
        dailyClickArea.setVisibility(View.VISIBLE);
        dailyClickAreaNoRipple.setVisibility(View.GONE);
    }

    @OnClick
    public void onUnlockButton() {
        // A click before the first bind does nothing.
        if (dailyLevel == null) {
            return;
        }
        LevelProgressStore.getInstance().unlockLevel(dailyLevel.getLevel().getFileName());
        previewView.onClick();
    }
}
