package com.jalsario.relax.color;

import android.app.Activity;
import android.app.Dialog;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * For the achievements and sync tests: the default EventBus lives across tests, and screens that
 * earlier tests left open stay registered on it. A stale MainActivity would take this test's
 * AchievementProgressEvent first (and mark the achievement shown in this test's prefs).
 */
final class AchievementsSyncTestSupport {

    private AchievementsSyncTestSupport() {
    }

    /** Takes the screens that tests left registered off the default EventBus. */
    static void unregisterLeftoverScreens() throws ReflectiveOperationException {
        Field field = EventBus.class.getDeclaredField("typesBySubscriber");
        field.setAccessible(true);
        Map<?, ?> subscribers = (Map<?, ?>) field.get(EventBus.getDefault());
        for (Object subscriber : new ArrayList<>(subscribers.keySet())) {
            if (subscriber instanceof Activity || subscriber instanceof Dialog) {
                EventBus.getDefault().unregister(subscriber);
            }
        }
    }
}
