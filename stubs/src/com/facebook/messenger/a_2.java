/*
 * Stand-in for the Facebook Messenger SDK's MessengerUtils (not served here), under the names the
 * app calls it by: a_2.a.d(activity, requestCode, params) shares the content to the Messenger app.
 */
package com.facebook.messenger;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;

public final class a_2 {

    public static final a_2 a = new a_2();

    private static final String MESSENGER_PACKAGE = "com.facebook.orca";

    private a_2() {
    }

    public void d(Activity activity, int requestCode, ShareToMessengerParams params) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setPackage(MESSENGER_PACKAGE);
        intent.setType(params.mimeType);
        intent.putExtra(Intent.EXTRA_STREAM, params.uri);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        try {
            activity.startActivityForResult(intent, requestCode);
        } catch (ActivityNotFoundException e) {
            // Messenger is not installed: nothing is shared.
        }
    }
}
