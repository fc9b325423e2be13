/*
 * Binds the four tab views to TabLayout. Each gets a debouncing click listener that casts the
 * clicked view to TabView and passes it to onTabClicked. The tabs list is filled in tab1 to tab4
 * order, which fixes the indices 0 to 3 used throughout TabLayout. unbind clears the list and the
 * four listeners and can run once.
 */
package com.jalsario.relax.color.ui.view;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalsario.relax.color.R;

public class TabLayout_ViewBinding implements Unbinder {
	private TabLayout target;

	/**
	 * Kept so unbind can remove the click listeners set on them.
	 */
	private View tab1Button;
	private View tab2Button;
	private View tab3Button;
	private View tab4Button;

	public TabLayout_ViewBinding(TabLayout target, View source) {
		this.target = target;

		View view;
		view = Utils.findRequiredView(source, R.id.tab1, "method 'onTabClicked'");
		tab1Button = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View clickedView) {
				// castParam turns the clicked View into the TabView that onTabClicked takes; the
				// other three listeners do the same for their tabs.
				target.onTabClicked(Utils.castParam(clickedView, "doClick", 0, "onTabClicked", 0, TabView.class));
			}
		});
		view = Utils.findRequiredView(source, R.id.tab2, "method 'onTabClicked'");
		tab2Button = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View clickedView) {
				target.onTabClicked(Utils.castParam(clickedView, "doClick", 0, "onTabClicked", 0, TabView.class));
			}
		});
		view = Utils.findRequiredView(source, R.id.tab3, "method 'onTabClicked'");
		tab3Button = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View clickedView) {
				target.onTabClicked(Utils.castParam(clickedView, "doClick", 0, "onTabClicked", 0, TabView.class));
			}
		});
		view = Utils.findRequiredView(source, R.id.tab4, "method 'onTabClicked'");
		tab4Button = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View clickedView) {
				target.onTabClicked(Utils.castParam(clickedView, "doClick", 0, "onTabClicked", 0, TabView.class));
			}
		});
		// The list order here is the index order, so reordering these lookups would change which
		// tab each index selects.
		target.tabs = Utils.listFilteringNull(
				Utils.findRequiredViewAsType(source, R.id.tab1, "field 'tabs'", TabView.class),
				Utils.findRequiredViewAsType(source, R.id.tab2, "field 'tabs'", TabView.class),
				Utils.findRequiredViewAsType(source, R.id.tab3, "field 'tabs'", TabView.class),
				Utils.findRequiredViewAsType(source, R.id.tab4, "field 'tabs'", TabView.class));
	}

	/**
	 * The target is nulled first, so a second call throws instead of touching fields again.
	 */
	public void unbind() {
		TabLayout target = this.target;
		if (target == null) {
			throw new IllegalStateException("Bindings already cleared.");
		}

		this.target = null;

		target.tabs = null;

		tab1Button.setOnClickListener(null);
		tab1Button = null;
		tab2Button.setOnClickListener(null);
		tab2Button = null;
		tab3Button.setOnClickListener(null);
		tab3Button = null;
		tab4Button.setOnClickListener(null);
		tab4Button = null;
	}
}
