/*
 * Stand-in for spannedgridlayoutmanager's span size (the library is not served here): how many
 * columns and rows one item covers in a SpannedGridLayoutManager.
 */
package com.arasthel.spannedgridlayoutmanager;

public class SpanSize {

    private final int width;
    private final int height;

    public SpanSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }
}
