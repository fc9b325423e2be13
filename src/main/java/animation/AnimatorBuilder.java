package animation;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * Builds view animations: `animate(view)` picks a view, `alpha` and `scale` add property
 * animations (several values are keyframes; one value animates from the current value),
 * `duration` sets the duration of the current view's animations, and `then(view)` goes on with
 * another view whose animations run together with the earlier ones. `start` plays them all.
 */
public class AnimatorBuilder {

    private final List<Animator> animators = new ArrayList<>();
    private final List<Animator> currentAnimators = new ArrayList<>();
    private View view;

    private AnimatorBuilder(View view) {
        this.view = view;
    }

    public static AnimatorBuilder animate(View view) {
        return new AnimatorBuilder(view);
    }

    public AnimatorBuilder alpha(float... values) {
        currentAnimators.add(ObjectAnimator.ofFloat(view, View.ALPHA, values));
        return this;
    }

    public AnimatorBuilder scale(float... values) {
        currentAnimators.add(ObjectAnimator.ofFloat(view, View.SCALE_X, values));
        currentAnimators.add(ObjectAnimator.ofFloat(view, View.SCALE_Y, values));
        return this;
    }

    public AnimatorBuilder duration(long duration) {
        for (Animator animator : currentAnimators) {
            animator.setDuration(duration);
        }
        return this;
    }

    public AnimatorBuilder then(View view) {
        animators.addAll(currentAnimators);
        currentAnimators.clear();
        this.view = view;
        return this;
    }

    public void start() {
        animators.addAll(currentAnimators);
        currentAnimators.clear();
        AnimatorSet set = new AnimatorSet();
        set.playTogether(animators);
        set.start();
    }
}
