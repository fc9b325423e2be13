/*
 * Stand-in for the ViewAnimator library's AnimationBuilder (see ViewAnimator), under the names its
 * callers use: what one group of views does in a step, its properties, timing and repeats.
 * andAnimate(View...) adds a group that plays with it, thenAnimate(View...) a step that starts when
 * this one ends.
 */
package com.github.florent37.viewanimator;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.util.Property;
import android.view.View;
import android.view.animation.Interpolator;

import java.util.ArrayList;
import java.util.List;

public class AnimationBuilder {
    private final ViewAnimator step;
    private final View[] views;
    private final List<Property<View, Float>> properties = new ArrayList<>();
    private final List<float[]> values = new ArrayList<>();
    private long duration = 300;
    private long startDelay;
    private Interpolator interpolator;
    private int repeatCount;
    private int repeatMode = ObjectAnimator.RESTART;

    AnimationBuilder(ViewAnimator step, View[] views) {
        this.step = step;
        this.views = views;
    }

    private AnimationBuilder property(Property<View, Float> property, float... from) {
        properties.add(property);
        values.add(from);
        return this;
    }

    void addAnimators(List<Animator> animators) {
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
    public AnimationBuilder duration(long duration) {
        this.duration = duration;
        return this;
    }

    /** Start delay in ms. */
    public AnimationBuilder startDelay(long startDelay) {
        this.startDelay = startDelay;
        return this;
    }

    public AnimationBuilder interpolator(Interpolator interpolator) {
        this.interpolator = interpolator;
        return this;
    }

    /** ValueAnimator.RESTART or REVERSE. */
    public AnimationBuilder repeatMode(int repeatMode) {
        this.repeatMode = repeatMode;
        return this;
    }

    /** Repeats after the first run; ValueAnimator.INFINITE (-1) for ever. */
    public AnimationBuilder repeatCount(int repeatCount) {
        this.repeatCount = repeatCount;
        return this;
    }

    /** Scale on both axes. */
    public AnimationBuilder scale(float... scale) {
        property(View.SCALE_X, scale);
        return property(View.SCALE_Y, scale);
    }

    public AnimationBuilder scaleX(float... scaleX) {
        return property(View.SCALE_X, scaleX);
    }

    public AnimationBuilder translationX(float... translationX) {
        return property(View.TRANSLATION_X, translationX);
    }

    public AnimationBuilder translationY(float... translationY) {
        return property(View.TRANSLATION_Y, translationY);
    }

    public AnimationBuilder alpha(float... alpha) {
        return property(View.ALPHA, alpha);
    }

    /** A short swell and back. */
    public AnimationBuilder pulse() {
        return scale(1f, 1.1f, 1f);
    }

    /** Another group of views in the same step. */
    public AnimationBuilder andAnimate(View... views) {
        return step.add(views);
    }

    /** A step that starts when this one has ended. */
    public AnimationBuilder thenAnimate(View... views) {
        ViewAnimator then = new ViewAnimator();
        then.first = step.first;
        step.next = then;
        return then.add(views);
    }

    public AnimationBuilder onStart(AnimationListener.Start start) {
        step.start = start;
        return this;
    }

    public AnimationBuilder onStop(AnimationListener.Stop stop) {
        step.stop = stop;
        return this;
    }

    /** Starts the chain from its first step. */
    public ViewAnimator start() {
        step.first.play();
        return step.first;
    }
}
