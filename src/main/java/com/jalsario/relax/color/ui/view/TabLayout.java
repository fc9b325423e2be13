/*
 * Holds four TabView children, for the gallery, daily, feature and my-painting tabs, with
 * currentTab as the index all paths share. Clicks, selectTab and setCurrentTab report changes
 * through notifyTabSelected, which updates currentTab only when a listener is set. updateTabStates
 * sets currentTab itself and redraws the tabs. Setting a new non-null listener reports the current
 * tab to it at once.
 */
package com.jalsario.relax.color.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import butterknife.BindViews;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jalsario.relax.color.R;

import java.util.List;

public class TabLayout extends FrameLayout {

	private int currentTab = 0;
	private OnTabSelectedListener tabSelectedListener;
	@BindViews({R.id.tab1, R.id.tab2, R.id.tab3, R.id.tab4})
	List<TabView> tabs;

	public TabLayout(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public TabLayout(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		setupTabs();
	}

	private void setupTabs() {
		inflate(getContext(), R.layout.view_tabs, this);
		ButterKnife.bind(this);
		tabs.get(0).setTabContent(R.string.gallery, R.drawable.gallery_selected, R.drawable.gallery_inactive_big);
		tabs.get(1).setTabContent(R.string.daily, R.drawable.daily_2_selected, R.drawable.daily_inactive);
		tabs.get(2).setTabContent(R.string.feature, R.drawable.events_selected, R.drawable.events_inactive);
		tabs.get(3).setTabContent(R.string.my_painting, R.drawable.my_painting_selected, R.drawable.my_painting_inactive);

		// First draw without animation; only index 0 starts selected.
		for (int i = 0; i < tabs.size(); i++) {
			tabs.get(i).setSelected(i == currentTab, false);
		}
	}

	/**
	 * The listener runs before currentTab changes, so getCurrentTab still returns the old index
	 * inside the callback; with no listener nothing is stored.
	 */
	private void notifyTabSelected(int index) {
		if (tabSelectedListener == null) {
			return;
		}
		tabSelectedListener.onTabSelected(index);
		currentTab = index;
	}

	/**
	 * Redraws nothing; the visuals change through updateTabStates or a click.
	 */
	public void selectTab(int index) {
		if (currentTab != index) {
			notifyTabSelected(index);
		}
	}

	/**
	 * Notifies even when index equals the current tab, then redraws without animation.
	 */
	public void setCurrentTab(int index) {
		notifyTabSelected(index);
		updateTabStates(index, false);
	}

	/**
	 * An index outside 0 to 3 deselects every tab and leaves currentTab unchanged.
	 */
	public void updateTabStates(int activeIndex, boolean animate) {
		for (int i = 0; i < tabs.size(); i++) {
			TabView tabView = tabs.get(i);
			if (i == activeIndex) {
				currentTab = activeIndex;
				tabView.setSelected(true, animate);
			} else {
				tabView.setSelected(false, animate);
			}
		}
	}

	public int getCurrentTab() {
		return currentTab;
	}

	@OnClick
	public void onTabClicked(TabView tab) {
		// Tabs are matched by identity. The clicked one is selected with animation even when it
		// already was, and TabView then drops the animation.
		for (int i = tabs.size() - 1; i >= 0; i--) {
			TabView tabView = tabs.get(i);
			if (tab == tabView) {
				if (currentTab != i) {
					notifyTabSelected(i);
				}
				tabView.setSelected(true, true);
			} else {
				tabView.setSelected(false, true);
			}
		}
	}

	public void setOnTabSelectedListener(OnTabSelectedListener onTabSelectedListener) {
		// Reassigning the same listener is a no-op; a different one, or null, is stored and then
		// told the current index, which null skips.
		if (tabSelectedListener == onTabSelectedListener) {
			return;
		}

		tabSelectedListener = onTabSelectedListener;
		notifyTabSelected(currentTab);
	}

	public interface OnTabSelectedListener {

		void onTabSelected(int index);
	}
}
