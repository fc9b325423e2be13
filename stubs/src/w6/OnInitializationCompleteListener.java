/*
 * Stand-in for Google Mobile Ads' OnInitializationCompleteListener (an ad service, not served
 * here): told when the ads SDK has started.
 */
package w6;

public interface OnInitializationCompleteListener {

    void onInitializationComplete(b_2 initializationStatus);
}
