/*
 * Stand-in for Google Mobile Ads' AdView (an ad service, not served here), under the names the app
 * calls it by: a() destroys the banner, after which it tells its listener nothing more.
 */
package r6;

import android.content.Context;

public class h_2 extends j_2 {

    public h_2(Context context) {
        super(context);
    }

    public void a() {
        setAdListener(null);
        removeAllViews();
    }
}
