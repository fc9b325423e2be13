/* Stand-in for the downloader (see PRDownloader): the cancel listener type. */
package com.downloader;

public interface OnCancelListener {
}
