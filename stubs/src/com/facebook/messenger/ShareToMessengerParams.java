/*
 * Stand-in for the Facebook Messenger SDK's ShareToMessengerParams (not served here): the content
 * to share, a file Uri and its MIME type.
 */
package com.facebook.messenger;

import android.net.Uri;

public class ShareToMessengerParams {

    public final Uri uri;
    public final String mimeType;

    public ShareToMessengerParams(Uri uri, String mimeType) {
        this.uri = uri;
        this.mimeType = mimeType;
    }
}
