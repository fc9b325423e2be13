package coloring;

/**
 * A mutable pair of floats: a size or an offset in pixels.
 */
public class Vec2 {
    public float x;
    public float y;

    public Vec2() {
    }

    public Vec2(float x, float y) {
        this.x = x;
        this.y = y;
    }
}
