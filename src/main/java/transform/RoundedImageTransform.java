/*
 * Picasso runs transform on each loaded bitmap and uses key to tell transformed copies apart in
 * its cache.
 */
package transform;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;

import com.jalsario.relax.color.App;
import com.jalsario.relax.color.R;
import com.squareup.picasso.Transformation;

/**
 * Rounds all four corners of a still event image, with the corner radius the picture dialogs use.
 */
public class RoundedImageTransform implements Transformation {

    @Override
    public Bitmap transform(Bitmap source) {
        // The radius is read from resources on every call, so it is in pixels for the current
        // screen density.
        float radius = App.getInstance().getResources().getDimensionPixelSize(R.dimen.win_dialog_image_corner_radius);
        Bitmap result = Bitmap.createBitmap(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);

        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setShader(new BitmapShader(source, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        // The shader paints the source into a rectangle of the bitmap's own size, so CLAMP never
        // has to stretch edge pixels.
        new Canvas(result).drawRoundRect(new RectF(0, 0, source.getWidth(), source.getHeight()), radius, radius, paint);

        // Picasso expects a transformation that returns a new bitmap to recycle its input itself.
        source.recycle();
        return result;
    }

    @Override
    public String key() {
        // The key is fixed because the radius comes from resources, not fields, so every instance
        // shares cached results.
        return "image";
    }
}
