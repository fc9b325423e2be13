/*
 * Shows a month heading from a date string, adding the year only when it differs from the year
 * given at construction.
 */
package com.jalsario.relax.color.ui.adapter.view_holder;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jalsario.relax.color.R;

public class MonthViewHolder extends RecyclerView.ViewHolder {
    @BindView(R.id.title)
    public TextView title;

    private final String[] monthNames;
    /**
     * Supplied by the creator of the holder; headings in this year omit it.
     */
    public final int currentYear;

    public MonthViewHolder(View itemView, String[] monthNames, int currentYear) {
        super(itemView);
        ButterKnife.bind(this, itemView);
        this.monthNames = monthNames;
        this.currentYear = currentYear;
    }

    public void bind(String date) {
        // Expects the year in characters 0–3 and a 1-based month in characters 5–6. For example
        // month "03" picks monthNames[2], so the array needs at least twelve entries.
        int month = Integer.parseInt(date.substring(5, 7));
        int year = Integer.parseInt(date.substring(0, 4));
        if (currentYear == year) {
            title.setText(monthNames[month - 1]);
        } else {
            title.setText(monthNames[month - 1] + " " + year);
        }
    }
}
