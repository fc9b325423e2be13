/* Stand-in for the downloader (see PRDownloader): the start listener. */
package com.downloader;

public interface OnStartOrResumeListener {

    void onStartOrResume();
}
