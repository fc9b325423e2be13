/*
 * Adapts a list of achievements to a RecyclerView. Each row is an item_achievement layout wrapped
 * in an AchievementViewHolder, and binding hands the achievement at the row's position to that
 * holder.
 */
package adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.jalsario.relax.color.R;
import com.jalsario.relax.color.model.Achievement;
import com.jalsario.relax.color.ui.adapter.view_holder.AchievementViewHolder;

import java.util.List;

/**
 * The achievements list of DialogAchievements: one AchievementViewHolder row per achievement.
 */
public class AchievementAdapter extends RecyclerView.Adapter<AchievementViewHolder> {
    /**
     * Held by reference, not copied, so the row count follows this list's current size whenever
     * RecyclerView asks.
     */
    private final List<Achievement> achievements;

    public AchievementAdapter(List<Achievement> achievements) {
        this.achievements = achievements;
    }

    @NonNull
    @Override
    public AchievementViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflated with attachToRoot false: the parent supplies layout params, but RecyclerView
        // attaches the row itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_achievement, parent, false);
        return new AchievementViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull AchievementViewHolder holder, int position) {
        holder.bind(achievements.get(position));
    }

    @Override
    public int getItemCount() {
        return achievements.size();
    }
}
