/*
 * Stand-in for Google Mobile Ads' InitializationStatus (an ad service, not served here), under the
 * name the app calls it by. The app only passes it on.
 */
package w6;

public class b_2 {
}
