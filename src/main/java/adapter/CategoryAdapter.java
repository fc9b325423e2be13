/*
 * Adapts a list of categories to a RecyclerView, with one item_dialog_category row per category
 * held in a CategoryNameHolder. Binding passes the category at each position to the holder, and
 * getItemCount follows the list's size.
 */
package adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.jalsario.relax.color.R;
import com.jalsario.relax.color.model.Category;
import com.jalsario.relax.color.ui.adapter.view_holder.CategoryNameHolder;

import java.util.List;

/**
 * The category grid of DialogCategories: one CategoryNameHolder per category; a tap posts the
 * holder's CategoryClickEvent.
 */
public class CategoryAdapter extends RecyclerView.Adapter<CategoryNameHolder> {
    private final List<Category> categories;

    public CategoryAdapter(List<Category> categories) {
        this.categories = categories;
    }

    @NonNull
    @Override
    public CategoryNameHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row to the parent itself; the parent
        // is passed only for layout params.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_dialog_category, parent, false);
        return new CategoryNameHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull CategoryNameHolder holder, int position) {
        holder.bind(categories.get(position));
    }

    @Override
    public int getItemCount() {
        return categories.size();
    }
}
