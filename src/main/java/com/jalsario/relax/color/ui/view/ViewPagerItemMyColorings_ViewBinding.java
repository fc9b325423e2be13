/*
 * Binds the four view fields of ViewPagerItemMyColorings from the source view and sends plus
 * button clicks to onPlusClick. unbind may run only once: it nulls those fields and removes the
 * click listener, and a second call throws IllegalStateException.
 */
package com.jalsario.relax.color.ui.view;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.airbnb.lottie.LottieAnimationView;
import com.jalsario.relax.color.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class ViewPagerItemMyColorings_ViewBinding implements Unbinder {
    private ViewPagerItemMyColorings target;

    /**
     * Kept so unbind can still remove the listener after the target's plusButton field is cleared.
     */
    private View plusButtonView;

    public ViewPagerItemMyColorings_ViewBinding(ViewPagerItemMyColorings target, View source) {
        this.target = target;

        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
        View plusButton;
        target.plusButton = plusButton = Utils.findRequiredView(source, R.id.plusButton, "field 'plusButton' and method 'onPlusClick'");
        plusButtonView = plusButton;
        // The debouncing listener ignores clicks that arrive in quick succession after one it has
        // just handled.
        plusButton.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onPlusClick();
            }
        });
        target.noColoringsContainer = Utils.findRequiredView(source, R.id.noColoringsContainer, "field 'noColoringsContainer'");
        target.lottieAnimationView = Utils.findRequiredViewAsType(source, R.id.lottie_animation, "field 'lottieAnimationView'", LottieAnimationView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ViewPagerItemMyColorings target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.recyclerView = null;
        target.plusButton = null;
        target.noColoringsContainer = null;
        target.lottieAnimationView = null;

        // The anonymous listener holds the target, so removing it drops the button's reference to
        // the page.
        plusButtonView.setOnClickListener(null);
        plusButtonView = null;
    }
}
