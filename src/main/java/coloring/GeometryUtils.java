package coloring;

/**
 * Fitting a picture into a window.
 */
public class GeometryUtils {

    private GeometryUtils() {
    }

    /**
     * The largest scale at which content still fits inside window on both axes: 100x50 into
     * 300x300 gives 3.
     */
    public static float computeScale(Vec2 content, Vec2 window) {
        return Math.min(window.x / content.x, window.y / content.y);
    }

    /**
     * Writes to outOffset the top-left corner that centres size inside container. The offset is
     * negative on an axis where size is the larger.
     */
    public static void fitInto(Vec2 size, Vec2 container, Vec2 outOffset) {
        outOffset.x = (container.x - size.x) / 2f;
        outOffset.y = (container.y - size.y) / 2f;
    }
}
