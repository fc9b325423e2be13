/*
 * Stand-in for the Facebook Messenger SDK's MessengerUtils (not served here):
 * shareToMessenger(activity, requestCode, params) shares the content to the Messenger app.
 */
package com.facebook.messenger;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;

public final class MessengerUtils {

    private static final String MESSENGER_PACKAGE = "com.facebook.orca";

    private MessengerUtils() {
    }

    public static void shareToMessenger(Activity activity, int requestCode, ShareToMessengerParams params) {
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
