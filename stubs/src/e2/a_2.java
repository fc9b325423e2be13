/* Stand-in for the downloader (see g_2): the error an OnDownloadListener receives. */
package e2;

public final class a_2 {

    private final Exception cause;

    a_2(Exception cause) {
        this.cause = cause;
    }

    public Exception getCause() {
        return cause;
    }
}
