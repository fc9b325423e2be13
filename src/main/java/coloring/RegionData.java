package coloring;

import android.graphics.Point;

import java.util.ArrayList;
import java.util.List;

/**
 * One connected area of a single colour in the level's colour key. Segments are runs of cells
 * along one row, each an inclusive pair of row-major indexes (Point.x the first, Point.y the last).
 * The label cell (x, y) lies inside the region, at the centre of the largest square that fits in
 * it, and size is that square's side in cells.
 */
public class RegionData {
    private final short id;
    private final int colorId;
    private final List<Point> segments = new ArrayList<>();
    private int x;
    private int y;
    private float size;

    RegionData(short id, int colorId) {
        this.id = id;
        this.colorId = colorId;
    }

    public short getId() {
        return id;
    }

    /** The ARGB colour the region is painted with. */
    public int getColorId() {
        return colorId;
    }

    public List<Point> getSegments() {
        return segments;
    }

    public int getX() {
        return x;
    }

    public int getY() {
        return y;
    }

    public float getSize() {
        return size;
    }

    void setLabel(int x, int y, float size) {
        this.x = x;
        this.y = y;
        this.size = size;
    }
}
