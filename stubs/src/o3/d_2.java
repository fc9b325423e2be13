// Stand-in for the ViewAnimator animation library (not served), under the names its callers use.
package o3;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.util.Property;
import android.view.View;
import android.view.animation.Interpolator;

import java.util.ArrayList;
import java.util.List;

/**
 * One step of a chain of view animations. h(View...) starts a chain and returns the builder of
 * its first group of views; b(View...) adds a group that plays with it, u(View...) a step that
 * starts when this one ends. s() starts the chain from its first step and returns that step;
 * i() cancels whichever step is running, which ends the chain. Each step calls its start callback
 * when it begins and its stop callback when it ends, cancelled or not.
 */
public class d_2 {

    public interface Start {
        void onStart();
    }

    public interface Stop {
        void onStop();
    }

    private final List<Builder> groups = new ArrayList<>();
    private d_2 first = this;
    private d_2 next;
    private Start start;
    private Stop stop;
    private AnimatorSet running;
    private boolean cancelled;

    public static Builder h(View... views) {
        return new d_2().add(views);
    }

    private Builder add(View... views) {
        Builder builder = new Builder(this, views);
        groups.add(builder);
        return builder;
    }

    private void play() {
        List<Animator> animators = new ArrayList<>();
        for (Builder group : groups) {
            group.addAnimators(animators);
        }
        AnimatorSet set = new AnimatorSet();
        set.playTogether(animators);
        set.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                if (start != null) {
                    start.onStart();
                }
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                cancelled = true;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                running = null;
                if (stop != null) {
                    stop.onStop();
                }
                if (next != null && !cancelled) {
                    next.play();
                }
            }
        });
        running = set;
        set.start();
    }

    /** Cancels the running step of this chain. */
    public void i() {
        for (d_2 step = first; step != null; step = step.next) {
            step.cancelled = true;
            if (step.running != null) {
                step.running.cancel();
            }
        }
    }

    /** What one group of views does in a step: its properties, timing and repeats. */
    public static class Builder {
        private final d_2 step;
        private final View[] views;
        private final List<Property<View, Float>> properties = new ArrayList<>();
        private final List<float[]> values = new ArrayList<>();
        private long duration = 300;
        private long startDelay;
        private Interpolator interpolator;
        private int repeatCount;
        private int repeatMode = ObjectAnimator.RESTART;

        private Builder(d_2 step, View[] views) {
            this.step = step;
            this.views = views;
        }

        private Builder property(Property<View, Float> property, float... from) {
            properties.add(property);
            values.add(from);
            return this;
        }

        private void addAnimators(List<Animator> animators) {
            for (View view : views) {
                for (int p = 0; p < properties.size(); p++) {
                    ObjectAnimator animator = ObjectAnimator.ofFloat(view, properties.get(p), values.get(p));
                    animator.setDuration(duration);
                    animator.setStartDelay(startDelay);
                    if (interpolator != null) {
                        animator.setInterpolator(interpolator);
                    }
                    animator.setRepeatCount(repeatCount);
                    animator.setRepeatMode(repeatMode);
                    animators.add(animator);
                }
            }
        }

        /** Duration in ms. */
        public Builder d(long duration) {
            this.duration = duration;
            return this;
        }

        /** Start delay in ms. */
        public Builder t(long startDelay) {
            this.startDelay = startDelay;
            return this;
        }

        public Builder h(Interpolator interpolator) {
            this.interpolator = interpolator;
            return this;
        }

        /** ValueAnimator.RESTART or REVERSE. */
        public Builder o(int repeatMode) {
            this.repeatMode = repeatMode;
            return this;
        }

        /** Repeats after the first run; ValueAnimator.INFINITE (-1) for ever. */
        public Builder n(int repeatCount) {
            this.repeatCount = repeatCount;
            return this;
        }

        /** Scale on both axes. */
        public Builder p(float... scale) {
            property(View.SCALE_X, scale);
            return property(View.SCALE_Y, scale);
        }

        public Builder q(float... scaleX) {
            return property(View.SCALE_X, scaleX);
        }

        public Builder w(float... translationX) {
            return property(View.TRANSLATION_X, translationX);
        }

        public Builder x(float... translationY) {
            return property(View.TRANSLATION_Y, translationY);
        }

        public Builder a(float... alpha) {
            return property(View.ALPHA, alpha);
        }

        /** A short swell and back. */
        public Builder m() {
            return p(1f, 1.1f, 1f);
        }

        /** Another group of views in the same step. */
        public Builder b(View... views) {
            return step.add(views);
        }

        /** A step that starts when this one has ended. */
        public Builder u(View... views) {
            d_2 then = new d_2();
            then.first = step.first;
            step.next = then;
            return then.add(views);
        }

        public Builder j(Start start) {
            step.start = start;
            return this;
        }

        public Builder k(Stop stop) {
            step.stop = stop;
            return this;
        }

        /** Starts the chain from its first step. */
        public d_2 s() {
            step.first.play();
            return step.first;
        }
    }
}
