/*
 * Stand-in for Google Mobile Ads' FullScreenContentCallback (an ad service, not served here), under
 * the names the app calls it by: e() the ad was shown, b() it was dismissed, c(AdError) it could not
 * be shown. Callers override the ones they need.
 */
package r6;

public abstract class k_2 {

    public void b() {
    }

    public void c(a_2 adError) {
    }

    public void e() {
    }
}
