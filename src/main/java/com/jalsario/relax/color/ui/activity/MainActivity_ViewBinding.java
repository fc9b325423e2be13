/*
 * Binds MainActivity's layout views to its fields and routes four clickable views to its handlers.
 * The constructor looks up every required view, casting where the field is typed, and attaches
 * debouncing listeners that call the activity. unbind nulls those fields, removes the listeners
 * and throws if it is called a second time.
 */
package com.jalsario.relax.color.ui.activity;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager2.widget.ViewPager2;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalsario.relax.color.R;
import com.jalsario.relax.color.ui.view.TabLayout;

public class MainActivity_ViewBinding implements Unbinder {
    /**
     * Null after unbind, which marks the bindings as cleared.
     */
    private MainActivity target;

    /**
     * Kept only so unbind can remove listeners. settingsIcon and achievementsBtn get no activity
     * field, so these are the only references to them.
     */
    private View adLoadingRootView;

    private View keysCountView;

    private View settingsIconView;

    private View achievementsBtnView;

    public MainActivity_ViewBinding(MainActivity target, View source) {
        this.target = target;

        target.menuRoot = Utils.findRequiredViewAsType(source, R.id.menuRoot, "field 'menuRoot'", ViewGroup.class);
        target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tabLayout, "field 'tabLayout'", TabLayout.class);
        // background and progressBar are stored as plain Views, so no type check is made on them.
        target.background = Utils.findRequiredView(source, R.id.background, "field 'background'");
        target.progressBar = Utils.findRequiredView(source, R.id.progressBar, "field 'progressBar'");
        target.tutorialHand = Utils.findRequiredViewAsType(source, R.id.tutorialHand, "field 'tutorialHand'", ImageView.class);
        // A missing id or a wrong type makes the lookup throw, naming the description string.
        View view = Utils.findRequiredView(source, R.id.adLoadingRoot, "field 'adLoadingRoot' and method 'onAdLoadingRootClick'");
        target.adLoadingRoot = Utils.castView(view, R.id.adLoadingRoot, "field 'adLoadingRoot'", ViewGroup.class);
        adLoadingRootView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onAdLoadingRootClick();
            }
        });
        // keysCount is both a TextView field and a click target: it is looked up untyped, cast for
        // the field and kept raw for the listener.
        view = Utils.findRequiredView(source, R.id.keysCount, "field 'keysCount' and method 'onKeyClick'");
        target.keysCount = Utils.castView(view, R.id.keysCount, "field 'keysCount'", TextView.class);
        keysCountView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onKeyClick();
            }
        });
        target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager2.class);
        target.fragmentContainer = Utils.findRequiredView(source, R.id.fragmentContainer, "field 'fragmentContainer'");
        target.achievementRoot = Utils.findRequiredViewAsType(source, R.id.achievementRoot, "field 'achievementRoot'", ViewGroup.class);
        target.achievementsCounter = Utils.findRequiredViewAsType(source, R.id.achievementsCounter, "field 'achievementsCounter'", TextView.class);
        // The settings icon is bound only for its click method.
        view = Utils.findRequiredView(source, R.id.settingsIcon, "method 'onSettingsClick'");
        settingsIconView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onSettingsClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.achievementsBtn, "method 'onAchievementsClick'");
        achievementsBtnView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onAchievementsClick();
            }
        });
    }

    @Override
    public void unbind() {
        MainActivity target = this.target;
        // The target is copied and cleared first, so a repeated unbind fails instead of touching a
        // released activity.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.menuRoot = null;
        target.tabLayout = null;
        target.background = null;
        target.progressBar = null;
        target.tutorialHand = null;
        target.adLoadingRoot = null;
        target.keysCount = null;
        target.viewPager = null;
        target.fragmentContainer = null;
        target.achievementRoot = null;
        target.achievementsCounter = null;

        // The listeners capture the activity, so removing them stops the views from holding it
        // after unbind.
        adLoadingRootView.setOnClickListener(null);
        adLoadingRootView = null;
        keysCountView.setOnClickListener(null);
        keysCountView = null;
        settingsIconView.setOnClickListener(null);
        settingsIconView = null;
        achievementsBtnView.setOnClickListener(null);
        achievementsBtnView = null;
    }
}
