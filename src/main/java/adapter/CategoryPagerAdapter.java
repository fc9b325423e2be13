package adapter;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.PagerAdapter;

import com.jalsario.relax.color.api.AmazonApi;
import com.jalsario.relax.color.model.Category;
import com.jalsario.relax.color.ui.view.ViewPagerItemGalleryV2;

import java.util.List;

/**
 * One gallery page per category tab, in GalleryFragmentV2's order: new (view mode 0, the new levels
 * mixed with jigsaws), popular (a category page of the catalog's popular levels), season (view
 * mode 2), then the categories, whose view mode is their position (3 and on), jigsaw last.
 */
public class CategoryPagerAdapter extends PagerAdapter {
    private final FragmentActivity activity;
    private final List<Category> categories;

    public CategoryPagerAdapter(FragmentActivity activity, List<Category> categories) {
        this.activity = activity;
        this.categories = categories;
    }

    @Override
    public int getCount() {
        return categories.size();
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        Category category = categories.get(position);
        int viewMode = position;
        if (position == 1) {
            category.setLevels(AmazonApi.getInstance().getPopularLevels());
            viewMode = categories.size();
        }
        ViewPagerItemGalleryV2 page = new ViewPagerItemGalleryV2(activity, category, viewMode);
        container.addView(page);
        return page;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }
}
