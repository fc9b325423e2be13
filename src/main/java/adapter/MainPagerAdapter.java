/*
 * Gives a ViewPager2 its four fragment pages, creating a new fragment for a position on demand.
 * FragmentStateAdapter keeps and restores their state.
 */
package adapter;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import com.jalsario.relax.color.ui.fragment.DailyFragment;
import com.jalsario.relax.color.ui.fragment.FeatureFragment;
import com.jalsario.relax.color.ui.fragment.GalleryFragmentV2;
import com.jalsario.relax.color.ui.fragment.MyColoringFragment;

/**
 * The main screen's four pages, in the tab bar's order: gallery, daily, events (feature) and my
 * colorings.
 */
public class MainPagerAdapter extends FragmentStateAdapter {

    public MainPagerAdapter(@NonNull FragmentActivity activity) {
        super(activity);
    }

    @NonNull
    @Override
    public Fragment createFragment(int position) {
        // Position 0, and any position outside 1 to 3, falls to the default branch and gets the
        // gallery fragment.
        switch (position) {
            case 1:
                return new DailyFragment();
            case 2:
                return new FeatureFragment();
            case 3:
                return new MyColoringFragment();
            default:
                return new GalleryFragmentV2();
        }
    }

    @Override
    public int getItemCount() {
        // Fixed at four, matching the positions handled in createFragment.
        return 4;
    }
}
