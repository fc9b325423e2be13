package com.jalsario.relax.color.ui.adapter.view_holder;

import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jalsario.relax.color.R;
import com.jalsario.relax.color.model.Level;
import com.jalsario.relax.color.ui.dialog.ClearColoringDialog;
import com.jalsario.relax.color.ui.view.PreviewView;

import org.greenrobot.eventbus.EventBus;

import app.progress.LevelProgressStore;

import events.LevelDeletedEvent;
import events.LevelsUpdatedEvent;

/**
 * Preview of a level from the user's colorings. Unfinished ones get a delete button.
 */
public class MyColoringViewHolder extends RecyclerView.ViewHolder {
    @BindView(R.id.previewView)
    public PreviewView previewView;

    @BindView(R.id.deleteImage)
    public ImageView delete;

    public MyColoringViewHolder(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
        // Set once here. The confirm callback reads previewView's level at confirm time, so it
        // follows rebinds.
        delete.setOnClickListener(v -> showDeleteDialog(itemView, v));
    }

    private void onDeleteConfirmed() {
        Level level = previewView.getLevel();
        // Nothing happens without a level. Progress is deleted before the events are posted, so
        // listeners (this list, the gallery's tiles) see the data already gone.
        if (level != null) {
            LevelProgressStore.getInstance().deleteLevelData(level);
            EventBus.getDefault().post(new LevelDeletedEvent(level));
            EventBus.getDefault().post(new LevelsUpdatedEvent());
        }
    }

    private void showDeleteDialog(View itemView, View v) {
        ClearColoringDialog dialog = new ClearColoringDialog(itemView.getContext(), this::onDeleteConfirmed);
        dialog.show();
    }

    public void bind(Level level) {
        previewView.setLevel(level);
        // Finished levels hide the delete button.
        delete.setVisibility(LevelProgressStore.getInstance().isFinished(level) ? View.GONE : View.VISIBLE);
    }
}
