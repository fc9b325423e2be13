/*
 * Stand-in for Google Mobile Ads' LoadAdError (an ad service, not served here), under the name the
 * app calls it by. The stand-in ads always load, so nothing makes one; callers only pass it on.
 */
package r6;

public class l_2 extends a_2 {
}
