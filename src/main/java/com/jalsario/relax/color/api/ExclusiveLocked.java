/*
 * Plain holder of three int settings, gems, videos and status, each 0 unless set from outside.
 */
package com.jalsario.relax.color.api;

public class ExclusiveLocked {

    private int gems;
    private int videos;
    private int status;

    public int getGems() {
        return gems;
    }

    public int getVideos() {
        return videos;
    }

    public int getStatus() {
        return status;
    }
}
