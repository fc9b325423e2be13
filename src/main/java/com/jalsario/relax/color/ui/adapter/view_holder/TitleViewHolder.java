/*
 * Holds one title text view in a list row. The constructor binds it through ButterKnife, and bind
 * sets its text for each item the row shows.
 */
package com.jalsario.relax.color.ui.adapter.view_holder;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jalsario.relax.color.R;

public class TitleViewHolder extends RecyclerView.ViewHolder {
    @BindView(R.id.title)
    public TextView title;

    public TitleViewHolder(View itemView) {
        super(itemView);

        ButterKnife.bind(this, itemView);
    }

    public void bind (String titleString) {
        title.setText(titleString);
    }
}
