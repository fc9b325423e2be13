package transform;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Shader;

import com.squareup.picasso.Transformation;

/**
 * Rounds the corners of one side of a picture, so that two halves drawn side by side look like
 * one picture with rounded corners. The margin insets the drawn area on every side.
 */
public class CornerTransform implements Transformation {

    public enum Position {
        /** Top-left and bottom-left corners. */
        LEFT,
        /** Top-right and bottom-right corners. */
        RIGHT
    }

    private final int radius;
    private final int margin;
    private final Position position;

    public CornerTransform(int radius, int margin, Position position) {
        this.radius = radius;
        this.margin = margin;
        this.position = position;
    }

    @Override
    public Bitmap transform(Bitmap source) {
        int width = source.getWidth();
        int height = source.getHeight();
        Bitmap result = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);

        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setShader(new BitmapShader(source, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));

        // Radii in the order top-left, top-right, bottom-right, bottom-left, each as an x, y pair.
        float r = radius;
        float[] radii = position == Position.LEFT
                ? new float[]{r, r, 0, 0, 0, 0, r, r}
                : new float[]{0, 0, r, r, r, r, 0, 0};
        Path path = new Path();
        path.addRoundRect(new RectF(margin, margin, width - margin, height - margin), radii, Path.Direction.CW);
        new Canvas(result).drawPath(path, paint);

        source.recycle();
        return result;
    }

    @Override
    public String key() {
        return "corner(radius=" + radius + ", margin=" + margin + ", position=" + position + ")";
    }
}
