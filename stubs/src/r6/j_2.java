/*
 * Stand-in for Google Mobile Ads' BaseAdView (an ad service, not served here), under the names the
 * app calls it by: the banner view; b(AdRequest) loads it, and the stand-in's banner loads at once
 * and is shown, which its listener hears as n().
 */
package r6;

import android.content.Context;
import android.widget.FrameLayout;

public class j_2 extends FrameLayout {

    private String adUnitId;
    private g_2 adSize;
    private c_2 adListener;

    public j_2(Context context) {
        super(context);
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdSize(g_2 adSize) {
        this.adSize = adSize;
    }

    public void setAdListener(c_2 adListener) {
        this.adListener = adListener;
    }

    public void b(f_2 adRequest) {
        if (adListener != null) {
            adListener.n();
        }
    }
}
