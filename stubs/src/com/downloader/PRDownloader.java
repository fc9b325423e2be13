/*
 * Stand-in for the PRDownloader file downloader (not served by any registry here).
 * It really downloads, with OkHttp on a background thread, and calls back on the main looper.
 */
package com.downloader;

import com.downloader.request.DownloadRequestBuilder;

public final class PRDownloader {

    private PRDownloader() {
    }

    public static DownloadRequestBuilder download(String url, String dirPath, String fileName) {
        return new DownloadRequestBuilder(url, dirPath, fileName);
    }
}
