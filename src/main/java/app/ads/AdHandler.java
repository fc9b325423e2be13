package app.ads;

import android.app.Activity;

/**
 * A full-screen ad the game screen may show when it closes.
 */
public interface AdHandler {

    boolean isLoaded();

    void show(Activity activity);

    void onDestroy();
}
