/*
 * Binds a list of levels to a RecyclerView, inflating item_my_coloring for each row and passing
 * the level at that position to a MyColoringViewHolder.
 */
package adapter;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.jalsario.relax.color.R;
import com.jalsario.relax.color.model.Level;
import com.jalsario.relax.color.ui.adapter.view_holder.MyColoringViewHolder;

import java.util.List;

/**
 * The user's pictures on a my-colorings page, one tile each.
 */
public class MyColoringsAdapter extends RecyclerView.Adapter<MyColoringViewHolder> {
    /**
     * Held by reference, so the row count follows this list's size each time RecyclerView asks.
     */
    private final List<Level> levels;

    public MyColoringsAdapter(List<Level> levels) {
        this.levels = levels;
    }

    @NonNull
    @Override
    public MyColoringViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new MyColoringViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_my_coloring, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull MyColoringViewHolder holder, int position) {
        holder.bind(levels.get(position));
    }

    @Override
    public int getItemCount() {
        return levels.size();
    }
}
