/*
 * Stand-in for the downloader (see PRDownloader): the download listener; onDownloadComplete on
 * completion, onError on error.
 */
package com.downloader;

public interface OnDownloadListener {

    void onDownloadComplete();

    void onError(Error error);
}
