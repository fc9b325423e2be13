/*
 * Runs a five-star rating prompt that can't be cancelled. Star taps go to onStarClick, which
 * repaints the stars from each star's tag and calls updateRating. updateRating logs the rating,
 * shows the yes button and points it at a handler chosen by the rating. A five-star rating also
 * marks rating as done and locks the stars. Each way out reports to the RateListener, which may be
 * null, and then dismisses.
 */
package com.jalsario.relax.color.ui.dialog;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.transition.TransitionManager;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatDialog;

import butterknife.BindView;
import butterknife.BindViews;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jalsario.relax.color.App;
import com.jalsario.relax.color.R;
import com.squareup.picasso.Picasso;

import app.export.Analytics;
import app.export.AppPrefs;

import java.util.List;

public class RateUsDialogV2 extends AppCompatDialog {

    private RateListener listener;
    @BindViews({R.id.star1, R.id.star2, R.id.star3, R.id.star4, R.id.star5})
    List<ImageView> stars;
    @BindView(R.id.rateUsRoot)
    ViewGroup rateUsRoot;
    @BindView(R.id.rateYesBtn)
    TextView yesBtn;
    @BindView(R.id.background)
    ImageView background;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.bottomText)
    TextView bottomText;

    public RateUsDialogV2(Context context, RateListener listener) {
        super(context, R.style.AppTheme);
        setContentView(R.layout.dialog_rate_us_v2);
        // Not cancelable, so back presses and outside taps don't close it; only the yes, no and
        // five-star handlers do.
        setCancelable(false);
        ButterKnife.bind(this);

        this.listener = listener;

        getWindow().getAttributes().dimAmount = 0.8f;
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);

        // fetch loads both star images into Picasso's cache ahead of time, so the repaints in
        // onStarClick don't have to wait for loading.
        Picasso.get().load(R.drawable.star_v_2_full).fetch();
        Picasso.get().load(R.drawable.star_v_2_empty).fetch();
        for (int i = 0; i < stars.size(); i++) {
            final ImageView star = stars.get(i);
            // Star i gets tag i + 1, so star3 is tagged 3. onStarClick casts this tag back to int,
            // so it must stay an Integer.
            final int rating = i + 1;
            star.setTag(rating);
            Picasso.get().load(R.drawable.star_v_2_empty).into(star);
        }
    }

    /**
     * rating is 1 to 5 here, taken from a star's tag.
     */
    private void updateRating(int rating) {
        Analytics.logEvent(Analytics.AnalyticsEvent.RatingGiven, rating);
        // Animates the layout change caused by showing the button and swapping the texts below.
        TransitionManager.beginDelayedTransition(rateUsRoot);
        yesBtn.setVisibility(View.VISIBLE);
        yesBtn.setText(App.getInstance().getString(R.string.stars_pattern, rating));
        View.OnClickListener yesClickListener;
        if (rating == 5) {
            background.setImageResource(R.drawable.rate_bg_v2_5_stars);
            title.setText(R.string.rate_us_title_v_2_1);
            bottomText.setText(R.string.rate_us_subtitle_v_2_1);
            AppPrefs.markRatingDone();
            Analytics.logEvent(Analytics.AnalyticsEvent.RateUs5StarsGiven);
            // Removing the star listeners locks in a five-star choice. Lower ratings keep the
            // listeners, so the user can tap again, and each tap replaces the yes button's
            // listener.
            for (ImageView star : stars) {
                star.setOnClickListener(null);
            }
            yesClickListener = this::onRateFiveStarsClick;
        } else {
            yesClickListener = this::onRateLaterClick;
        }
        yesBtn.setOnClickListener(yesClickListener);
    }

    private void onRateFiveStarsClick(View v) {
        if (listener != null) {
            listener.onRateFiveStars();
        }
        dismiss();
    }

    private void onRateLaterClick(View v) {
        if (listener != null) {
            listener.onRateLater();
        }
        dismiss();
    }

    @OnClick(R.id.rateNoBtn)
    void onCloseClick() {
        if (listener != null) {
            listener.onRateDismissed();
        }
        dismiss();
    }

    /**
     * Drops the listener when the window goes away, so the dialog can't call back after it has
     * left the screen; the null checks in the handlers cover that case.
     */
    @Override
    public void onDetachedFromWindow() {
        listener = null;
        super.onDetachedFromWindow();
    }

    /**
     * For example, tapping star3 reads tag 3: stars tagged 1 to 3 get the full image, 4 and 5 the
     * empty one, and updateRating(3) points the yes button at onRateLaterClick.
     */
    @OnClick({R.id.star1, R.id.star2, R.id.star3, R.id.star4, R.id.star5})
    void onStarClick(View view) {
        int rating = (int) view.getTag();
        for (ImageView star : stars) {
            int starTag = (int) star.getTag();
            if (starTag <= rating) {
                Picasso.get().load(R.drawable.star_v_2_full).into(star);
            } else {
                Picasso.get().load(R.drawable.star_v_2_empty).into(star);
            }
        }
        updateRating(rating);
    }

    /**
     * The caller implements it: onRateFiveStars follows a confirmed five-star rating, onRateLater
     * a confirmed lower one, and onRateDismissed the no button.
     */
    public interface RateListener {

        void onRateFiveStars();

        void onRateLater();

        void onRateDismissed();

    }

}
