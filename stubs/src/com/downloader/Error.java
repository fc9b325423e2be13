/* Stand-in for the downloader (see PRDownloader): the error an OnDownloadListener receives. */
package com.downloader;

public final class Error {

    private final Exception cause;

    public Error(Exception cause) {
        this.cause = cause;
    }

    public Exception getCause() {
        return cause;
    }
}
