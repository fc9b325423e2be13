/*
 * Groups two or four levels into named quadrant slots, fixed at construction and read through one
 * getter per slot.
 */
package com.jalsario.relax.color.model;

public class JigsawLevel {
    private final Level topLeftLevel;
    private final Level topRightLevel;
    private final Level bottomLeftLevel;
    private final Level bottomRightLevel;

    /**
     * The two-level form leaves both bottom slots null, so callers of getBottomLeftLevel and
     * getBottomRightLevel must check for null before use.
     */
    public JigsawLevel(Level topLeftLevel, Level topRightLevel) {
        this.topLeftLevel = topLeftLevel;
        this.topRightLevel = topRightLevel;
        this.bottomLeftLevel = null;
        this.bottomRightLevel = null;
    }

    /**
     * No argument is checked here, so any slot may still be null.
     */
    public JigsawLevel(Level topLeftLevel, Level topRightLevel, Level bottomLeftLevel, Level bottomRightLevel) {
        this.topLeftLevel = topLeftLevel;
        this.topRightLevel = topRightLevel;
        this.bottomLeftLevel = bottomLeftLevel;
        this.bottomRightLevel = bottomRightLevel;
    }

    public Level getBottomLeftLevel() {
        return bottomLeftLevel;
    }

    public Level getBottomRightLevel() {
        return bottomRightLevel;
    }

    public Level getTopLeftLevel() {
        return topLeftLevel;
    }

    public Level getTopRightLevel() {
        return topRightLevel;
    }
}
