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
        // Set once here. The dialog keeps the level shown when it opened, so a rebind meanwhile
        // does not change what is deleted.
        delete.setOnClickListener(v -> showDeleteDialog(itemView, v));
    }

    private void onDeleteConfirmed(Level level) {
        // Nothing happens without a level. Progress is deleted before the events are posted, so
        // listeners (this list, the gallery's tiles) see the data already gone.
        if (level != null) {
            LevelProgressStore.getInstance().deleteLevelData(level);
            EventBus.getDefault().post(new LevelDeletedEvent(level));
            EventBus.getDefault().post(new LevelsUpdatedEvent());
        }
    }

    private void showDeleteDialog(View itemView, View v) {
        Level level = previewView.getLevel();
        ClearColoringDialog dialog = new ClearColoringDialog(itemView.getContext(), () -> onDeleteConfirmed(level));
        dialog.show();
    }

    public void bind(Level level) {
        previewView.setLevel(level);
        // Finished levels hide the delete button.
        delete.setVisibility(LevelProgressStore.getInstance().isFinished(level) ? View.GONE : View.VISIBLE);
    }
}
