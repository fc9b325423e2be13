/* Stand-in for the downloader (see g_2): the cancel listener type. */
package e2;

public interface b_2 {
}
