/*
 * Stand-in for Play Games' GamesClient (a sign-in service, not served here): setViewForPopups(view)
 * sets the view that Play Games pop-ups would be shown over. The stand-in shows no pop-ups.
 */
package com.google.android.gms.games;

import android.view.View;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;

public class GamesClient {

    private final GoogleSignInAccount account;
    private View viewForPopups;

    GamesClient(GoogleSignInAccount account) {
        this.account = account;
    }

    public void setViewForPopups(View view) {
        viewForPopups = view;
    }
}
