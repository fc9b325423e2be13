/*
 * Binds MyColoringFragment's four view fields to views found by id in the inflated layout, and
 * unbind clears them again. Every lookup is required, so a missing id fails at bind time instead
 * of leaving a null field.
 */
package com.jalsario.relax.color.ui.fragment;

import android.view.View;
import android.widget.ImageView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.jalsario.relax.color.R;

public class MyColoringFragment_ViewBinding implements Unbinder {
    private MyColoringFragment target;

    public MyColoringFragment_ViewBinding(MyColoringFragment target, View source) {
        this.target = target;

        target.mainViewPager = Utils.findRequiredViewAsType(source, R.id.mainViewPager, "field 'mainViewPager'", ViewPager.class);
        target.background = Utils.findRequiredViewAsType(source, R.id.background, "field 'background'", ImageView.class);
        target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tabLayout, "field 'tabLayout'", TabLayout.class);
        // loadingProgressBar is only shown and hidden, so it is fetched as a plain View without a
        // type cast.
        target.loadingProgressBar = Utils.findRequiredView(source, R.id.loadingProgressBar, "field 'loadingProgressBar'");
    }

    @Override
    public void unbind() {
        MyColoringFragment target = this.target;
        // unbind can succeed only once; because target is cleared on the first call, a second call
        // throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the fields lets the old view tree be released while the fragment object itself
        // lives on.
        target.mainViewPager = null;
        target.background = null;
        target.tabLayout = null;
        target.loadingProgressBar = null;
    }
}
