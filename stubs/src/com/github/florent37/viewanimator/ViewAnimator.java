// Stand-in for the ViewAnimator animation library (not served), under the names its callers use.
package com.github.florent37.viewanimator;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * One step of a chain of view animations. animate(View...) starts a chain and returns the builder
 * of its first group of views (an AnimationBuilder, which adds groups and steps); the builder's
 * start() starts the chain from its first step and returns that step; cancel() cancels whichever
 * step is running, which ends the chain. Each step calls its start callback when it begins and its
 * stop callback when it ends, cancelled or not.
 */
public class ViewAnimator {

    private final List<AnimationBuilder> groups = new ArrayList<>();
    ViewAnimator first = this;
    ViewAnimator next;
    AnimationListener.Start start;
    AnimationListener.Stop stop;
    private AnimatorSet running;
    private boolean cancelled;

    public static AnimationBuilder animate(View... views) {
        return new ViewAnimator().add(views);
    }

    AnimationBuilder add(View... views) {
        AnimationBuilder builder = new AnimationBuilder(this, views);
        groups.add(builder);
        return builder;
    }

    void play() {
        List<Animator> animators = new ArrayList<>();
        for (AnimationBuilder group : groups) {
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
    public void cancel() {
        for (ViewAnimator step = first; step != null; step = step.next) {
            step.cancelled = true;
            if (step.running != null) {
                step.running.cancel();
            }
        }
    }
}
