/* Stand-in for the downloader (see PRDownloader): the progress listener. */
package com.downloader;

public interface OnProgressListener {

    void onProgress(Progress progress);
}
