/*
 * Stand-in for Google Mobile Ads' AdSize (an ad service, not served here), under the names the app
 * calls it by: a(Context, widthDp) gives the anchored adaptive banner size for that width, b() its
 * height in dp.
 */
package r6;

import android.content.Context;

public class g_2 {

    private final int width;
    private final int height;

    private g_2(int width, int height) {
        this.width = width;
        this.height = height;
    }

    /** A banner as wide as asked, in the 320x50 proportion, from 50 to 90 dp high. */
    public static g_2 a(Context context, int widthDp) {
        int height = Math.max(50, Math.min(90, widthDp * 50 / 320));
        return new g_2(widthDp, height);
    }

    public int b() {
        return height;
    }
}
