/*
 * Shows one level through a PreviewView. The constructor must bind the view before bindLevel,
 * which just hands the level to the preview to draw.
 */
package com.jalsario.relax.color.ui.adapter.view_holder;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jalsario.relax.color.R;
import com.jalsario.relax.color.model.Level;
import com.jalsario.relax.color.ui.view.PreviewView;

public class ColoringViewHolder extends RecyclerView.ViewHolder {
    @BindView(R.id.previewView)
    public PreviewView previewView;

    public ColoringViewHolder(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
    }

    /**
     * Everything about drawing, including a null level, is left to PreviewView.setLevel.
     */
    public void bindLevel(Level level) {
        previewView.setLevel(level);
    }
}
