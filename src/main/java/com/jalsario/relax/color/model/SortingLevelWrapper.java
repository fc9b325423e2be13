/*
 * Pairs a level with a millisecond time so that levels can be sorted by that time.
 */
package com.jalsario.relax.color.model;

public class SortingLevelWrapper implements Comparable<SortingLevelWrapper> {
    private long millis;
    private Level level;

    public SortingLevelWrapper(long millis, Level level) {
        this.millis = millis;
        this.level = level;
    }

    /**
     * Orders by millis ascending, then by file name. Times 5 and 9 give a negative result. Equal
     * times fall back to comparing file names, so a.png sorts before b.png.
     */
    @Override
    public int compareTo(SortingLevelWrapper o) {
        if (millis == o.getMillis()) {
            return level.getFileName().compareTo(o.getLevel().getFileName());
        }

        return Long.compare(millis, o.getMillis());
    }

    public Level getLevel() {
        return level;
    }

    public long getMillis() {
        return millis;
    }
}
