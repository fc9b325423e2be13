package com.jalsario.relax.color;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.jalsario.relax.color.api.AmazonApi;
import com.jalsario.relax.color.ui.activity.GameActivity;
import com.jalsario.relax.color.ui.activity.LoadingActivity;
import com.jalsario.relax.color.ui.activity.MainActivity;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/** The shop tests' helper: the start up to a level's game screen. */
final class ShopRunner {

    private ShopRunner() {
    }

    /** The start as AppRunner.launch runs it, keeping the main screen's controller. */
    static ActivityController<MainActivity> launch() {
        Intent intent = AppRunner.runLoading(Robolectric.buildActivity(LoadingActivity.class));
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class, intent).setup();
        AppRunner.idle(500);
        return main;
    }

    /** Starts the first popular picture as its gallery tile does; the main screen goes to the back. */
    static ActivityController<GameActivity> openGame(ActivityController<MainActivity> main) {
        main.get().startActivity(GameActivity.createIntent(main.get(), AmazonApi.getInstance().getPopularLevels().get(0)));
        Intent intent = shadowOf(main.get()).getNextStartedActivity();
        main.pause();
        ActivityController<GameActivity> game = Robolectric.buildActivity(GameActivity.class, intent).setup();
        main.stop();
        AppRunner.idle(1000);
        return game;
    }
}
