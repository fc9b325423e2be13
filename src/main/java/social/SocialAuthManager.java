package social;

import android.content.Intent;

import com.facebook.CallbackManager;

/**
 * The activity's results for social sign-in and sharing. It hands every result to one Facebook
 * CallbackManager, which checks the request code itself and passes Facebook's own results (a share
 * or login started without a callback manager of its own) to the SDK; other results are ignored.
 */
public class SocialAuthManager {

    private static SocialAuthManager instance;

    private final CallbackManager callbackManager = CallbackManager.Factory.create();

    public static synchronized SocialAuthManager getInstance() {
        if (instance == null) {
            instance = new SocialAuthManager();
        }
        return instance;
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        callbackManager.onActivityResult(requestCode, resultCode, data);
    }
}
