/* Stand-in for the downloader (see g_2): the download listener; b on completion, a on error. */
package e2;

public interface c_2 {

    void b();

    void a(a_2 error);
}
