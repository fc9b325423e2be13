/*
 * Stand-in for Google Mobile Ads' AdView (an ad service, not served here): destroy() destroys the
 * banner, after which it tells its listener nothing more.
 */
package com.google.android.gms.ads;

import android.content.Context;

public class AdView extends BaseAdView {

    public AdView(Context context) {
        super(context);
    }

    public void destroy() {
        setAdListener(null);
        removeAllViews();
    }
}
