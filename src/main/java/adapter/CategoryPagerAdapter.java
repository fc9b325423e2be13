package adapter;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.PagerAdapter;

import com.jalsario.relax.color.model.Category;
import com.jalsario.relax.color.ui.view.ViewPagerItemGalleryV2;

import java.util.List;

/**
 * One gallery page per category tab. A page's view mode is its position (0 mixed, 1 jigsaws,
 * 2 season, then the categories), as ViewPagerItemGalleryV2 reads it.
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
        ViewPagerItemGalleryV2 page = new ViewPagerItemGalleryV2(activity, categories.get(position), position);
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
