/*
 * Shows the user's colorings in a two-tab pager. The data is loaded on a background LevelsLoader
 * thread and handed to the main thread before the adapter is built. A load starts on each resume
 * and again whenever a LevelDeletedEvent carrying a level arrives, so the pager is rebuilt each
 * time rather than patched. The fragment stays on the EventBus from attach to detach, and detach
 * also interrupts the stored loader.
 */
package com.jalsario.relax.color.ui.fragment;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import adapter.ColoringPagerAdapter;

import app.export.LevelsLoader;

import pager.FadePageTransformer;

import com.google.android.material.tabs.TabLayout;
import com.jalsario.relax.color.R;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import events.LevelDeletedEvent;

public class MyColoringFragment extends Fragment {

    @BindView(R.id.mainViewPager)
    ViewPager mainViewPager;

    @BindView(R.id.background)
    ImageView background;

    @BindView(R.id.tabLayout)
    TabLayout tabLayout;
    @BindView(R.id.loadingProgressBar)
    View loadingProgressBar;

    private Thread loadingThread;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Registering in onAttach and unregistering in onDetach keeps deletion events arriving
        // even while no view exists.
        EventBus.getDefault().register(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View result = inflater.inflate(R.layout.fragment_my_coloring, container, false);
        ButterKnife.bind(this, result);
        return result;
    }

    @Override
    public void onResume() {
        super.onResume();
        // mainViewPager is set only once ButterKnife binds the inflated view, so this check keeps
        // a load from starting against unbound views.
        if (mainViewPager != null)
            loadColorings();
    }

    @Override
    public void onDetach() {
        EventBus.getDefault().unregister(this);
        // Interrupting only asks the loader to stop; a result that still arrives is dropped by the
        // isAdded check in showColorings.
        if (loadingThread != null) {
            loadingThread.interrupt();
            loadingThread = null;
        }
        super.onDetach();
    }

    private void loadColorings() {
        loadingProgressBar.setVisibility(View.VISIBLE);
        // Each call replaces loadingThread with a new loader, and onDetach interrupts only the one
        // stored here.
        loadingThread = new LevelsLoader(pair -> postShowColorings(pair));
        loadingThread.start();
    }


    private void showColorings(Pair pair) {
        // A result can arrive after the fragment has been removed; touching its views or resources
        // then would fail, so the result is dropped.
        if (!isAdded())
            return;
        loadingProgressBar.setVisibility(View.GONE);
        ColoringPagerAdapter pagerAdapter = new ColoringPagerAdapter(pair);
        mainViewPager.setAdapter(pagerAdapter);
        tabLayout.setupWithViewPager(mainViewPager);

        tabLayout.setTabRippleColor(null);
        // Needs the adapter to yield at least two pages, because setupWithViewPager creates one
        // tab per page and getTabAt returns null past the last tab.
        tabLayout.getTabAt(0).setCustomView(R.layout.my_colorings_progress);
        tabLayout.getTabAt(1).setCustomView(R.layout.my_colorings_finished);
        mainViewPager.setPageTransformer(true, new FadePageTransformer());
    }

    @Subscribe
    public void onLevelDeletedEvent(LevelDeletedEvent event) {
        // Any deletion reloads the whole list; an event without a level is ignored.
        if (event.getLevel() != null)
            loadColorings();
    }

    private void postShowColorings(Pair pair) {
        // A main-looper Handler is created for each result, so showColorings, which touches views,
        // runs on the UI thread whatever thread LevelsLoader calls back on.
        new Handler(Looper.getMainLooper()).post(() -> showColorings(pair));
    }
}
