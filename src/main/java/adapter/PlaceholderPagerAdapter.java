/*
 * Gives a classic ViewPager exactly one empty page: a bare FrameLayout made from the container's
 * context and added or removed directly.
 */
package adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

/**
 * The gallery's placeholder pager: a single blank page holding the space until a login hides the
 * pager.
 */
public class PlaceholderPagerAdapter extends PagerAdapter {

    @Override
    public int getCount() {
        return 1;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        // The page view is its own key, which isViewFromObject checks by identity.
        View page = new FrameLayout(container.getContext());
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
