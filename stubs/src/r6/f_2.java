/*
 * Stand-in for Google Mobile Ads' AdRequest (an ad service, not served here), under the name the
 * app calls it by: r6.f_2, built with f_2.a_2 (the builder; c() builds).
 */
package r6;

public class f_2 {

    private f_2() {
    }

    public static class a_2 {

        public f_2 c() {
            return new f_2();
        }
    }
}
