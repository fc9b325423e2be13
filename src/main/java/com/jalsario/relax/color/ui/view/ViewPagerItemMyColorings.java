/*
 * Shows the user's colorings on one page. With a non-empty list, the constructor shows the
 * RecyclerView as a columnCount grid backed by MyColoringsAdapter. Otherwise it hides the grid,
 * shows the empty container and fades in a Lottie animation. Taps on the plus button reach
 * onPlusClick through the view binding.
 */
package com.jalsario.relax.color.ui.view;

import adapter.MyColoringsAdapter;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.airbnb.lottie.LottieAnimationView;
import com.jalsario.relax.color.App;
import com.jalsario.relax.color.R;
import com.jalsario.relax.color.model.Level;

import org.greenrobot.eventbus.EventBus;

import java.util.List;

import animation.AnimatorBuilder;

import events.PlusClickEvent;

public class ViewPagerItemMyColorings extends FrameLayout {

    @BindView(R.id.plusButton)
    View plusButton;

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    @BindView(R.id.noColoringsContainer)
    View noColoringsContainer;

    @BindView(R.id.lottie_animation)
    LottieAnimationView lottieAnimationView;

    public ViewPagerItemMyColorings(Context context, List<Level> levels) {
        super(context);

        inflate(context, R.layout.fragment_my_coloring_item, this);
        ButterKnife.bind(this);

        // A null list is handled the same as an empty one.
        if (levels != null && !levels.isEmpty()) {
            noColoringsContainer.setVisibility(GONE);
            recyclerView.setVisibility(VISIBLE);

            int spansCount = App.getInstance().getResources().getInteger(R.integer.columnCount);
            GridLayoutManager layoutManager = new GridLayoutManager(getContext(), spansCount);
            // Every item takes one cell, the same as GridLayoutManager's default.
            layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    return 1;
                }
            });
            recyclerView.setLayoutManager(layoutManager);

            MyColoringsAdapter myColoringsAdapter = new MyColoringsAdapter(levels);

            recyclerView.setAdapter(myColoringsAdapter);
        } else {
            noColoringsContainer.setVisibility(VISIBLE);
            recyclerView.setVisibility(GONE);

            showEmptyState();
        }
    }

    private void showEmptyState() {
        lottieAnimationView.setAnimation(R.raw.my_coloring_empty_animation);
        // Alpha starts at zero, so the animation fades in from invisible over one second.
        lottieAnimationView.setAlpha(0.f);
        AnimatorBuilder.animate(lottieAnimationView).alpha(0.f, 1.f).duration(1000L).start();
    }

    /**
     * No id is given here; the binding class attaches this method to plusButton through a
     * debouncing listener.
     */
    @OnClick
    void onPlusClick() {
        // Posts PlusClickEvent(0) through EventBus instead of acting here.
        EventBus.getDefault().post(new PlusClickEvent(0));
    }
}
