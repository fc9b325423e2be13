/*
 * Binds GalleryFragmentV2's two pagers, tab strip, background image and refresh layout by id, and
 * sends clicks on the categories button to onCategoriesButton. A missing view makes the
 * constructor throw, with a message naming the field or method. unbind clears the five fields and
 * removes the button's click listener. It throws IllegalStateException if the bindings were
 * already cleared.
 */
package com.jalsario.relax.color.ui.fragment;

import android.view.View;
import android.widget.ImageView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.jalsario.relax.color.R;

public class GalleryFragmentV2_ViewBinding implements Unbinder {
  private GalleryFragmentV2 target;

  private View categoriesButtonView;

  public GalleryFragmentV2_ViewBinding(GalleryFragmentV2 target, View source) {
    this.target = target;

    View view;
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
    target.mainViewPager = Utils.findRequiredViewAsType(source, R.id.mainViewPager, "field 'mainViewPager'", ViewPager.class);
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tabLayout, "field 'tabLayout'", TabLayout.class);
    target.background = Utils.findRequiredViewAsType(source, R.id.background, "field 'background'", ImageView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SwipeRefreshLayout.class);
    // The categories button is only a click target, so it is stored here rather than on the
    // fragment, so that unbind can remove its listener.
    view = Utils.findRequiredView(source, R.id.categoriesButton, "method 'onCategoriesButton'");
    categoriesButtonView = view;
    // Clicks go through ButterKnife's debouncing listener, which can drop a click that follows
    // another one too quickly.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onCategoriesButton();
      }
    });
  }

  @Override
  public void unbind() {
    GalleryFragmentV2 target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields leaves the fragment holding none of the layout's views after unbind.
    target.viewPager = null;
    target.mainViewPager = null;
    target.tabLayout = null;
    target.background = null;
    target.refreshLayout = null;

    categoriesButtonView.setOnClickListener(null);
    categoriesButtonView = null;
  }
}
