/*
 * Supplies a classic ViewPager with two pages built on demand from two level lists taken out of a
 * loader result. Each page is a ViewPagerItemMyColorings view added to and removed from the
 * container directly, and the view itself is the page key.
 */
package adapter;

import android.util.Pair;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import com.jalsario.relax.color.model.Level;
import com.jalsario.relax.color.model.UserInfo;
import com.jalsario.relax.color.ui.view.ViewPagerItemMyColorings;

import java.util.List;

/**
 * The two my-colorings pages from LevelsLoader's result: page 0 the pictures in progress, page 1
 * the finished ones.
 */
public class ColoringPagerAdapter extends PagerAdapter {
    private final List<Level> inProgress;
    private final List<Level> finished;

    /**
     * Only the first pair of the result is used: its first list feeds page 0 and its second feeds
     * page 1. The UserInfo half is not read here.
     */
    public ColoringPagerAdapter(Pair<Pair<List<Level>, List<Level>>, UserInfo> result) {
        inProgress = result.first.first;
        finished = result.first.second;
    }

    @Override
    public int getCount() {
        return 2;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        // Any position other than 0 gets the finished list, so position 1 shows it.
        View page = new ViewPagerItemMyColorings(container.getContext(), position == 0 ? inProgress : finished);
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
