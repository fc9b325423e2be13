/*
 * Binds RateUsDialogV2's views, the five star click handlers, the no button handler and the stars
 * list to a source view tree, and unbind reverses it. All five stars call the same onStarClick and
 * pass the clicked view along, so the dialog tells them apart only by tag. The yes button gets no
 * listener here; the dialog sets its listener itself in updateRating.
 */
package com.jalsario.relax.color.ui.dialog;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import com.jalsario.relax.color.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class RateUsDialogV2_ViewBinding implements Unbinder {
    /**
     * Set until the first unbind; null means the bindings are already cleared.
     */
    private RateUsDialogV2 target;

    // Events
    private View star4View;
    private View star3View;
    private View rateNoButtonView;
    private View star5View;
    private View star2View;
    private View star1View;

    public RateUsDialogV2_ViewBinding(RateUsDialogV2 target, View source) {
        this.target = target;

        // These lookups check the view class, so a layout where, for example, rateUsRoot is not a
        // ViewGroup throws here.
        target.rateUsRoot = Utils.findRequiredViewAsType(source, R.id.rateUsRoot, "field 'rateUsRoot'", ViewGroup.class);
        target.yesBtn = Utils.findRequiredViewAsType(source, R.id.rateYesBtn, "field 'yesBtn'", TextView.class);
        target.background = Utils.findRequiredViewAsType(source, R.id.background, "field 'background'", ImageView.class);
        target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
        target.bottomText = Utils.findRequiredViewAsType(source, R.id.bottomText, "field 'bottomText'", TextView.class);
        star1View = Utils.findRequiredView(source, R.id.star1, "method 'onStarClick'");
        // DebouncingOnClickListener ignores a click that comes before the main thread re-enables
        // clicks after the previous one, so a very fast double tap runs onStarClick only once.
        star1View.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                // clickedView is the star itself; onStarClick reads the rating from its tag.
                target.onStarClick(clickedView);
            }
        });
        star2View = Utils.findRequiredView(source, R.id.star2, "method 'onStarClick'");
        star2View.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onStarClick(clickedView);
            }
        });
        star3View = Utils.findRequiredView(source, R.id.star3, "method 'onStarClick'");
        star3View.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onStarClick(clickedView);
            }
        });
        star4View = Utils.findRequiredView(source, R.id.star4, "method 'onStarClick'");
        star4View.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onStarClick(clickedView);
            }
        });
        star5View = Utils.findRequiredView(source, R.id.star5, "method 'onStarClick'");
        star5View.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onStarClick(clickedView);
            }
        });
        rateNoButtonView = Utils.findRequiredView(source, R.id.rateNoBtn, "method 'onCloseClick'");
        rateNoButtonView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onCloseClick();
            }
        });

        // The order star1 to star5 must stay aligned with the constructor's tags i + 1; reordering
        // would give star1 a rating other than 1.
        target.stars = Utils.listFilteringNull(new ImageView[]{
                Utils.findRequiredViewAsType(source, R.id.star1, "field 'stars'", ImageView.class),
                Utils.findRequiredViewAsType(source, R.id.star2, "field 'stars'", ImageView.class),
                Utils.findRequiredViewAsType(source, R.id.star3, "field 'stars'", ImageView.class),
                Utils.findRequiredViewAsType(source, R.id.star4, "field 'stars'", ImageView.class),
                Utils.findRequiredViewAsType(source, R.id.star5, "field 'stars'", ImageView.class)
        });
    }

    @Override
    public void unbind() {
        RateUsDialogV2 target = this.target;
        // A second unbind throws here, before anything is cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rateUsRoot = null;
        target.yesBtn = null;
        target.background = null;
        target.title = null;
        target.bottomText = null;
        target.stars = null;

        // After a five-star rating these stars already have no listener, and setting null again
        // changes nothing.
        star1View.setOnClickListener(null);
        star1View = null;
        star2View.setOnClickListener(null);
        star2View = null;
        star3View.setOnClickListener(null);
        star3View = null;
        star4View.setOnClickListener(null);
        star4View = null;
        star5View.setOnClickListener(null);
        star5View = null;
        rateNoButtonView.setOnClickListener(null);
        rateNoButtonView = null;
    }
}
