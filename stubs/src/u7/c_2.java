/*
 * Stand-in for Play Games' Games entry point (a sign-in service, not served here), under the name
 * the app calls it by: a(activity, account) gives the games client of a signed-in account.
 */
package u7;

import android.app.Activity;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;

public final class c_2 {

    private c_2() {
    }

    public static GamesClient a(Activity activity, GoogleSignInAccount account) {
        return new GamesClient(account);
    }
}
