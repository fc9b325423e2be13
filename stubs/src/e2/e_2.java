/* Stand-in for the downloader (see g_2): the progress listener. */
package e2;

public interface e_2 {

    void a(j_2 progress);
}
