/*
 * Feeds a gallery RecyclerView a list that can hold Level, JigsawLevel and ColoringEvent items.
 * The item's class chooses the view type, which picks the layout and holder, and onBindViewHolder
 * dispatches on the holder's class. Jigsaw holders are hooked to the event bus only between attach
 * and detach, so only jigsaws on screen listen.
 */
package adapter;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.jalsario.relax.color.R;
import com.jalsario.relax.color.model.ColoringEvent;
import com.jalsario.relax.color.model.JigsawLevel;
import com.jalsario.relax.color.model.Level;
import com.jalsario.relax.color.ui.adapter.view_holder.ColoringEventViewHolder;
import com.jalsario.relax.color.ui.adapter.view_holder.ColoringViewHolder;
import com.jalsario.relax.color.ui.adapter.view_holder.JigsawColoringViewHolder;

import java.util.List;

/**
 * Grid of gallery items: a Level is a picture tile, a JigsawLevel a jigsaw of two or four tiles,
 * and a ColoringEvent an event card. Lists may mix levels and jigsaws.
 */
public class LevelAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final int TYPE_LEVEL = 0;
    private static final int TYPE_JIGSAW = 1;
    private static final int TYPE_EVENT = 2;

    /**
     * Wildcard list: any element that is neither a JigsawLevel nor a ColoringEvent is treated as a
     * Level and cast to it at bind time.
     */
    private final List<?> items;

    public LevelAdapter(List<?> items) {
        this.items = items;
    }

    @Override
    public int getItemViewType(int position) {
        Object item = items.get(position);
        // The checks run in order, and whatever fails both tests falls through to the plain
        // picture type.
        if (item instanceof JigsawLevel) {
            return TYPE_JIGSAW;
        } else if (item instanceof ColoringEvent) {
            return TYPE_EVENT;
        }
        return TYPE_LEVEL;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        if (viewType == TYPE_JIGSAW) {
            return new JigsawColoringViewHolder(inflater.inflate(R.layout.item_jigsaw_coloring, parent, false));
        } else if (viewType == TYPE_EVENT) {
            return new ColoringEventViewHolder(inflater.inflate(R.layout.item_coloring_event, parent, false));
        }
        return new ColoringViewHolder(inflater.inflate(R.layout.item_coloring, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        Object item = items.get(position);
        // Event holders also receive the adapter position along with the event.
        if (holder instanceof JigsawColoringViewHolder) {
            ((JigsawColoringViewHolder) holder).bind((JigsawLevel) item);
        } else if (holder instanceof ColoringEventViewHolder) {
            ((ColoringEventViewHolder) holder).bind((ColoringEvent) item, position);
        } else {
            ((ColoringViewHolder) holder).bindLevel((Level) item);
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * A jigsaw rebinds itself on LevelsUpdatedEvent while it is on screen.
     */
    @Override
    public void onViewAttachedToWindow(@NonNull RecyclerView.ViewHolder holder) {
        // The base hook runs first, then the holder registers, so it listens only once it is
        // attached.
        super.onViewAttachedToWindow(holder);
        if (holder instanceof JigsawColoringViewHolder) {
            ((JigsawColoringViewHolder) holder).registerEventBus();
        }
    }

    @Override
    public void onViewDetachedFromWindow(@NonNull RecyclerView.ViewHolder holder) {
        // On detach the order is reversed: the holder stops listening before the base hook runs.
        if (holder instanceof JigsawColoringViewHolder) {
            ((JigsawColoringViewHolder) holder).unregisterEventBus();
        }
        super.onViewDetachedFromWindow(holder);
    }
}
