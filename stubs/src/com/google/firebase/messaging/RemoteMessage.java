/*
 * Stand-in for Firebase Cloud Messaging's RemoteMessage (a push service, not served here): the
 * extras a push message arrived with.
 */
package com.google.firebase.messaging;

import android.os.Bundle;

public class RemoteMessage {

    private final Bundle extras;

    public RemoteMessage(Bundle extras) {
        this.extras = extras;
    }
}
