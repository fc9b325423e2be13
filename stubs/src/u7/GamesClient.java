/*
 * Stand-in for Play Games' GamesClient (a sign-in service, not served here): a(view) sets the view
 * that Play Games pop-ups would be shown over. The stand-in shows no pop-ups.
 */
package u7;

import android.view.View;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;

public class GamesClient {

    private final GoogleSignInAccount account;
    private View viewForPopups;

    GamesClient(GoogleSignInAccount account) {
        this.account = account;
    }

    public void a(View view) {
        viewForPopups = view;
    }
}
