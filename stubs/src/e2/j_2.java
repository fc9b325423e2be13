/* Stand-in for the downloader (see g_2): bytes done (b) of the total (c, -1 when unknown). */
package e2;

public final class j_2 {

    public final long b;
    public final long c;

    j_2(long current, long total) {
        b = current;
        c = total;
    }
}
