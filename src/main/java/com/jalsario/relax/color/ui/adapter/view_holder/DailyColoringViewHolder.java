/*
 * Shows one daily level as a preview plus its day number; the constructor binds both views before
 * bind() fills them.
 */
package com.jalsario.relax.color.ui.adapter.view_holder;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jalsario.relax.color.R;
import com.jalsario.relax.color.model.DailyLevel;
import com.jalsario.relax.color.ui.view.PreviewView;

public class DailyColoringViewHolder extends RecyclerView.ViewHolder {
    @BindView(R.id.previewView)
    public PreviewView previewView;

    @BindView(R.id.day)
    public TextView day;

    public DailyColoringViewHolder(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
    }

    public void bind(DailyLevel dailyLevel) {
        previewView.setLevel(dailyLevel.getLevel());
        // Concatenating with "" turns the day into text, so the String overload of setText is
        // used.
        day.setText(dailyLevel.getDay() + "");
    }
}
