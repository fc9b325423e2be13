/* Stand-in for the downloader (see g_2): the builder that g_2.b returns. */
package e2;

public final class DownloadRequestBuilder {

    private final String url;
    private final String dirPath;
    private final String fileName;

    DownloadRequestBuilder(String url, String dirPath, String fileName) {
        this.url = url;
        this.dirPath = dirPath;
        this.fileName = fileName;
    }

    public DownloadRequest a() {
        return new DownloadRequest(url, dirPath, fileName);
    }
}
