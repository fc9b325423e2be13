/*
 * Builds and stores small square preview images for levels. createPreviewBitmap scales a source to
 * a square of side smallDimension and whitens grey and transparent pixels. saveLevelPreview runs
 * that step and writes the result as a PNG to the level's FileStorage file, and findLevelFile
 * returns that file only if it exists. combineBitmaps separately layers two bitmaps over white.
 */
package com.jalsario.relax.color.model;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;

import com.squareup.picasso.Picasso;

import app.export.FileStorage;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class PreviewManager {

    private PreviewManager() {
    }

    /**
     * Scaling uses no filtering and stretches non-square sources, and the copy is mutable so
     * setPixels can write back. For smallDimension 4 the buffer holds 16 ints with a row stride of
     * 4. Only exact matches of grey, light grey or fully transparent become white; near shades
     * keep their colour.
     */
    public static Bitmap createPreviewBitmap(Bitmap bitmap, int smallDimension) {
        bitmap = Bitmap.createScaledBitmap(bitmap, smallDimension, smallDimension,
                false).copy(Bitmap.Config.ARGB_8888, true);
        int[] pixels = new int[smallDimension * smallDimension];
        bitmap.getPixels(pixels, 0, smallDimension, 0, 0, smallDimension,
                smallDimension);

        for (int i = 0; i < pixels.length; i++) {
            if (pixels[i] == Color.GRAY || pixels[i] == Color.LTGRAY
                    || pixels[i] == Color.TRANSPARENT){
                pixels[i] = Color.WHITE;
            }
        }

        bitmap.setPixels(pixels, 0, smallDimension, 0, 0, smallDimension,
                smallDimension);

        return bitmap;
    }

    public static Bitmap combineBitmaps(Bitmap bitmapUnderlay,
                                        Bitmap bitmapMask, int smallDimension) {
        // Both inputs are stretched to the full square and the mask is drawn last. Mask pixels
        // therefore cover the underlay except where the mask is transparent, and areas both leave
        // transparent stay white.
        Bitmap result = Bitmap.createBitmap(smallDimension, smallDimension,
                Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(result);
        Paint paint = new Paint();
        paint.setFilterBitmap(false);
        canvas.drawColor(Color.WHITE);
        canvas.drawBitmap(bitmapUnderlay,
                null, new Rect(0, 0, smallDimension, smallDimension), paint);
        canvas.drawBitmap(bitmapMask,
                null, new Rect(0, 0, smallDimension, smallDimension), paint);

        return result;
    }

    public static File findLevelFile(Level level) {
        File previewFile = FileStorage.getFile(level.getFileName());
        if (previewFile.exists()) {
            return previewFile;
        }
        // Null means no file exists at that path yet.
        return null;
    }

    public static void saveLevelPreview(Level level, Bitmap bitmap, int smallDimension) {
        File outFile = FileStorage.getFile(level.getFileName());

        File outDir = outFile.getParentFile();
        // The result of mkdirs is ignored. If the folder cannot be made, opening the stream fails
        // and is caught below.
        outDir.mkdirs();

        FileOutputStream outputStream = null;
        try {
            outputStream = new FileOutputStream(outFile);
            Bitmap previewBitmap = PreviewManager.createPreviewBitmap(bitmap, smallDimension);
            previewBitmap.compress(Bitmap.CompressFormat.PNG, 100, outputStream);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                if (outputStream != null) {
                    outputStream.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        // Invalidate picasso cache
        // Runs even when the write failed, dropping any cached image for this file.
        Picasso.get().invalidate(outFile);
    }
}
