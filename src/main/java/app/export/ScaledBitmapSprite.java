package app.export;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;

import com.github.jinatonic.confetti.confetto.Confetto;

/**
 * Draws a bitmap with a fixed scale and rotation of its own, applied on top of the transform
 * supplied by the caller.
 */
public class ScaledBitmapSprite extends Confetto {
    private final Bitmap bitmap;
    private final float scale;
    private final float pivotX;
    private final float pivotY;
    private final float rotation;

    public ScaledBitmapSprite(Bitmap bitmap, float scale, float rotation) {
        this.bitmap = bitmap;
        this.scale = scale;
        this.rotation = rotation;
        // The pivot is the bitmap's center in its own pixel space; for example, a 100x60 bitmap
        // pivots at (50, 30).
        pivotX = bitmap.getWidth() / 2f;
        pivotY = bitmap.getHeight() / 2f;
    }

    @Override
    protected void drawInternal(Canvas canvas, Matrix matrix, Paint paint, float x, float y, float rotation, float percentageAnimated) {
        // Each pre-call applies before the ones already in the matrix, so the bitmap is rotated
        // first, by the caller's rotation plus its own, then scaled, then moved to (x, y).
        matrix.preTranslate(x, y);
        matrix.preScale(this.scale, this.scale);
        matrix.preRotate(rotation + this.rotation, pivotX, pivotY);
        canvas.drawBitmap(bitmap, matrix, paint);
    }

    @Override
    public int getHeight() {
        return bitmap.getHeight();
    }

    @Override
    public int getWidth() {
        return bitmap.getWidth();
    }
}
