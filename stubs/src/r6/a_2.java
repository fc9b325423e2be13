/*
 * Stand-in for Google Mobile Ads' AdError (an ad service, not served here), under the name the app
 * calls it by. The stand-in ads never fail, so nothing makes one; callers only pass it on.
 */
package r6;

public class a_2 {
}
