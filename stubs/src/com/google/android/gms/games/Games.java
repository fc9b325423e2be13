/*
 * Stand-in for Play Games' Games entry point (a sign-in service, not served here):
 * getGamesClient(activity, account) gives the games client of a signed-in account.
 */
package com.google.android.gms.games;

import android.app.Activity;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;

public final class Games {

    private Games() {
    }

    public static GamesClient getGamesClient(Activity activity, GoogleSignInAccount account) {
        return new GamesClient(account);
    }
}
