/*
 * Runs the main gallery screen: a tab strip over a pager of categories, a pull to refresh, and a
 * second pager that is hidden once a user is logged in. onCreateView builds the category list,
 * which the pager adapter, the tab titles, the categories dialog and category click events all
 * share. A category click selects the tab at that category's index in the list. Events about
 * finished images, finished levels and data updates walk the pager's view tree and refresh every
 * gallery page found there. The last selected tab is stored in AppPrefs and restored the next time
 * the view is created.
 */
package com.jalsario.relax.color.ui.fragment;

import adapter.CategoryPagerAdapter;
import adapter.PlaceholderPagerAdapter;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.material.tabs.TabLayout;
import com.jalsario.relax.color.R;
import com.jalsario.relax.color.api.AmazonApi;
import com.jalsario.relax.color.api.Season;
import com.jalsario.relax.color.model.Category;
import com.jalsario.relax.color.ui.dialog.DialogCategories;
import com.jalsario.relax.color.ui.view.ViewPagerItemGalleryV2;

import app.export.AppPrefs;
import app.export.SeasonLocalizer;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import events.CategoryClickEvent;
import events.FinishedImagesChangedEvent;
import events.LevelFinishedEvent;
import events.UpdateDataEvent;
import events.UserLoggedInEvent;

public class GalleryFragmentV2 extends Fragment {

    @BindView(R.id.viewPager)
    ViewPager viewPager;

    @BindView(R.id.mainViewPager)
    ViewPager mainViewPager;

    @BindView(R.id.tabLayout)
    TabLayout tabLayout;

    @BindView(R.id.background)
    ImageView background;

    @BindView(R.id.refreshLayout)
    SwipeRefreshLayout refreshLayout;

    /**
     * At most one categories dialog is open at a time; it is dismissed when replaced, when a
     * category is chosen and on detach.
     */
    private DialogCategories categoriesDialog;
    /**
     * Stays null until onCreateView runs, and the click and event handlers return early while it
     * is null.
     */
    private List<Category> categories;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @OnClick
    void onCategoriesButton() {
        if (categories == null) {
            return;
        }

        // Dismissing the old dialog first keeps a second one from stacking on top of it.
        if (categoriesDialog != null) {
            categoriesDialog.dismiss();
            categoriesDialog = null;
        }
        categoriesDialog = new DialogCategories(getContext(), categories);
        categoriesDialog.show();
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable
    Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_gallery_v2, container, false);
        ButterKnife.bind(this, view);

        // A stored logged-in id hides the second pager from the start; onUserLoggedInEvent does
        // the same when the login happens later.
        if (AppPrefs.getLoggedInFacebookId() != null) {
            viewPager.setVisibility(View.GONE);
        }

        viewPager.setAdapter(new PlaceholderPagerAdapter());

        // main view pager
        categories = new ArrayList<>();
        // Tab order follows this list: new, popular, season, the API categories, then jigsaw. The
        // season entry has resource 0, so its tab shows the localized season name.
        categories.add(new Category("", R.string.new_images));
        categories.add(new Category("", R.string.popular));

        Season season = AmazonApi.getInstance().getSeason();
        categories.add(new Category(SeasonLocalizer.getInstance().getName(season), 0));
        categories.addAll(AmazonApi.getInstance().getCategories());
        Category jigsawCategory = new Category("jigsaw", R.string.jigsaw);
        categories.add(jigsawCategory);

        CategoryPagerAdapter adapter = new CategoryPagerAdapter(getActivity(), categories);
        mainViewPager.setAdapter(adapter);

        tabLayout.setupWithViewPager(mainViewPager);
        tabLayout.setTabRippleColor(null);

        // each tab gets a custom view, titled by resource id or else by name
        for (int i = 0; i < categories.size(); i++) {
            Category category = categories.get(i);
            TabLayout.Tab tab = tabLayout.getTabAt(i);
            if (tab != null) {
                tab.setCustomView(R.layout.button_event_v2);
                // Resource id 0 means no string resource, so the category's folder string is shown
                // instead.
                if (category.getNameResId() != 0) {
                    tab.setText(category.getNameResId());
                } else {
                    tab.setText(category.getFolder());
                }
            }
        }

        int position = AppPrefs.getLastTabPosition();
        int startPosition = 0;
        // A stored index beyond the current tab count, such as 9 when only 6 tabs exist, falls
        // back to the first tab.
        if (position < categories.size()) {
            startPosition = position;
        }
        mainViewPager.setCurrentItem(startPosition);

        mainViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {

            @Override
            public void onPageScrollStateChanged(int position) {
                super.onPageScrollStateChanged(position);
                setRefreshEnabled(position == 0);
            }

            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                // Saved on every selection so that the same tab opens next time.
                AppPrefs.setLastTabPosition(position);
            }
        });

        refreshLayout.setOnRefreshListener(GalleryFragmentV2::refreshData);

        return view;
    }

    private void setRefreshEnabled(boolean enabled) {
        if (refreshLayout != null) {
            refreshLayout.setEnabled(enabled);
        }
    }

    private static void refreshData() {
        AmazonApi.getInstance().downloadColorData();
    }

    @Override
    public void onDestroy() {
        // onDestroy and onDetach both unregister behind isRegistered, so whichever runs first does
        // the work and the other does nothing.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroy();
    }

    @Override
    public void onDetach() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }

        // Dismissed here so the dialog does not stay open once the fragment is detached.
        if (categoriesDialog != null) {
            categoriesDialog.dismiss();
            categoriesDialog = null;
        }

        super.onDetach();
    }

    @Subscribe
    public void onImageVisibilityChanged(FinishedImagesChangedEvent event) {
        refreshImages(mainViewPager);
    }

    @Subscribe(sticky = true)
    public void onLevelFinishedEvent(LevelFinishedEvent event) {
        if (AppPrefs.shouldRemoveFinishedImages())
            refreshImages(mainViewPager);
    }

    @Subscribe
    public void onOpenCategoryEvent(CategoryClickEvent event) {
        if (categories == null) {
            return;
        }

        if (categoriesDialog != null && categoriesDialog.isShowing()) {
            categoriesDialog.dismiss();
            categoriesDialog = null;
        }

        // Category equality decides the index, so the event's category must match an entry in this
        // list.
        int index = categories.indexOf(event.getCategory());
        mainViewPager.setCurrentItem(index, true);
    }

    private void refreshImages(View view) {
        // Depth-first walk: a gallery page is refreshed and not searched further, and any other
        // view group has each of its children searched in turn.
        if (view instanceof ViewPagerItemGalleryV2) {
            ((ViewPagerItemGalleryV2) view).refresh();
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); ++i) {
                refreshImages(((ViewGroup) view).getChildAt(i));
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUpdateDataEvent(UpdateDataEvent event) {
        // Refreshes the existing pages rather than rebuilding the categories, and only for a
        // refresh started by a pull.
        if (refreshLayout.isRefreshing()) {
            refreshImages(mainViewPager);
            refreshLayout.setRefreshing(false);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUserLoggedInEvent(UserLoggedInEvent event) {
        if (AppPrefs.getLoggedInFacebookId() != null) {
            viewPager.setVisibility(View.GONE);
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

}
