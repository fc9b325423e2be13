/*
 * Stand-in for the downloader (see PRDownloader): bytes done (currentBytes) of the total
 * (totalBytes, -1 when unknown).
 */
package com.downloader;

public final class Progress {

    public final long currentBytes;
    public final long totalBytes;

    public Progress(long currentBytes, long totalBytes) {
        this.currentBytes = currentBytes;
        this.totalBytes = totalBytes;
    }
}
