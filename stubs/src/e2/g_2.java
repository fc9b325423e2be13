/*
 * Stand-in for the file downloader the app calls as e2.* (not served by any registry here).
 * It really downloads, with OkHttp on a background thread, and calls back on the main looper.
 */
package e2;

public final class g_2 {

    private g_2() {
    }

    public static DownloadRequestBuilder b(String url, String dirPath, String fileName) {
        return new DownloadRequestBuilder(url, dirPath, fileName);
    }
}
