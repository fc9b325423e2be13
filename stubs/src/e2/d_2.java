/* Stand-in for the downloader (see g_2): the pause listener. */
package e2;

public interface d_2 {

    void a();
}
