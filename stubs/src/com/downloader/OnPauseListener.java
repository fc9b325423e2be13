/* Stand-in for the downloader (see PRDownloader): the pause listener. */
package com.downloader;

public interface OnPauseListener {

    void onPause();
}
