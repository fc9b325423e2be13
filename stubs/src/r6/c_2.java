/*
 * Stand-in for Google Mobile Ads' AdListener (an ad service, not served here), under the names the
 * app calls it by: n() the banner was loaded and shown, Y() it was clicked. Callers override the
 * ones they need.
 */
package r6;

public abstract class c_2 {

    public void Y() {
    }

    public void n() {
    }
}
