/* Stand-in for the ViewAnimator library's AnimationListener (see ViewAnimator): a step's callbacks. */
package com.github.florent37.viewanimator;

public interface AnimationListener {

    interface Start {
        void onStart();
    }

    interface Stop {
        void onStop();
    }
}
