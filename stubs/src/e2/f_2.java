/* Stand-in for the downloader (see g_2): the start listener. */
package e2;

public interface f_2 {

    void a();
}
