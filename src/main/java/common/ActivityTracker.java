/*
 * Keeps one shared tracker whose counter goes up when an activity starts and down when one stops,
 * so a count of zero means no activity is between its start and stop.
 */
package common;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

/**
 * Counts the app's started activities, so code without a screen can tell whether one is open. It
 * must be registered with Application.registerActivityLifecycleCallbacks.
 */
public class ActivityTracker implements Application.ActivityLifecycleCallbacks {

    private static ActivityTracker instance;

    /**
     * Stays 0 until the tracker is registered, and can briefly reach 2 during a switch, because
     * the next activity starts before the previous one stops.
     */
    private int activityCount;

    /**
     * Synchronized so that two first callers cannot each create their own tracker and end up
     * counting on different objects.
     */
    public static synchronized ActivityTracker getInstance() {
        if (instance == null) {
            instance = new ActivityTracker();
        }
        return instance;
    }

    public int getActivityCount() {
        return activityCount;
    }

    @Override
    public void onActivityStarted(Activity activity) {
        activityCount++;
    }

    @Override
    public void onActivityStopped(Activity activity) {
        activityCount--;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
