/*
 * Both gallery paths insert a MediaStore row named with the current time, then write the bytes
 * into it; failures are logged and dropped, and nothing is returned to the caller. Sharing goes
 * through send, which wraps an ACTION_SEND intent in a chooser and grants read access to the uri.
 */
package util;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;

import androidx.core.content.FileProvider;

import com.jalsario.relax.color.App;

import app.export.FileStorage;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Saves finished pictures and colouring videos to the device gallery, and shares them with other
 * apps through the FileProvider. Saving to the gallery needs the storage permission below Android
 * 10; the callers check it first.
 */
public class ShareHelper {

    private static final String TAG = "ShareHelper";
    /**
     * getUriForFile fails unless this matches the authority of a FileProvider the app declares.
     */
    private static final String AUTHORITY = "com.jalsario.relax.color.fileprovider";
    /**
     * Used both as the display-name prefix and as the gallery sub-folder on Android 10 and above.
     */
    private static final String GALLERY_FOLDER = "RelaxColor";

    /** Copies a saved picture (.png) or video (.mp4) into the gallery. */
    public static void download(File file) {
        // Anything not ending in .mp4 is saved as a PNG image, whatever its real extension.
        if (file.getName().endsWith(".mp4")) {
            saveVideoToGallery(file);
        } else {
            saveToGallery(file, "image/png", MediaStore.Images.Media.EXTERNAL_CONTENT_URI, Environment.DIRECTORY_PICTURES);
        }
    }

    public static void saveVideoToGallery(File file) {
        saveToGallery(file, "video/mp4", MediaStore.Video.Media.EXTERNAL_CONTENT_URI, Environment.DIRECTORY_MOVIES);
    }

    public static void saveImageToGallery(Bitmap bitmap) {
        ContentResolver resolver = App.getInstance().getContentResolver();
        Uri uri = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                galleryValues("image/png", ".png", Environment.DIRECTORY_PICTURES));
        // insert returns null when the provider cannot add the row, which ends the save after
        // logging.
        if (uri == null) {
            Log.e(TAG, "The gallery refused the picture");
            return;
        }
        try (OutputStream out = resolver.openOutputStream(uri)) {
            // The quality value 100 is ignored for PNG, which is lossless.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (IOException e) {
            Log.e(TAG, "Cannot save the picture to the gallery", e);
        }
    }

    /** Shares a FileProvider uri with the type the provider gives for its file. */
    public static void share(Context context, Uri uri) {
        // The resolver asks the uri's provider for its MIME type; a FileProvider derives it from
        // the file extension.
        send(context, uri, context.getContentResolver().getType(uri));
    }

    public static void shareVideoFile(Context context, Uri uri) {
        send(context, uri, "video/mp4");
    }

    /** Writes the picture to the images folder, then shares that file. */
    public static void shareImageBitmap(Context context, Bitmap bitmap) {
        // The result of mkdirs is ignored, so a folder that cannot be made only shows up when the
        // stream fails to open.
        File dir = FileStorage.getImagesDir();
        dir.mkdirs();
        // A fixed name means each share overwrites the picture shared before it.
        File file = new File(dir, "share.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (IOException e) {
            Log.e(TAG, "Cannot write the picture to share", e);
            return;
        }
        // The file must lie under a path the provider's configuration exposes, or getUriForFile
        // throws.
        send(context, FileProvider.getUriForFile(App.getInstance(), AUTHORITY, file), "image/png");
    }

    private static void send(Context context, Uri uri, String type) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType(type);
        intent.putExtra(Intent.EXTRA_STREAM, uri);
        // Lets the receiving app read the content uri without any storage permission of its own.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        // A null title gives the system chooser its default heading.
        context.startActivity(Intent.createChooser(intent, null));
    }

    private static void saveToGallery(File file, String mimeType, Uri collection, String folder) {
        ContentResolver resolver = App.getInstance().getContentResolver();
        // Only video/mp4 gets .mp4; every other type is named .png.
        String extension = mimeType.equals("video/mp4") ? ".mp4" : ".png";
        Uri uri = resolver.insert(collection, galleryValues(mimeType, extension, folder));
        if (uri == null) {
            Log.e(TAG, "The gallery refused " + file);
            return;
        }
        try (InputStream in = new FileInputStream(file); OutputStream out = resolver.openOutputStream(uri)) {
            // Copies in 8 KB chunks; read returns -1 at end of file, and only the bytes actually
            // read are written.
            byte[] buffer = new byte[8192];
            int read;
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
        } catch (IOException e) {
            Log.e(TAG, "Cannot save " + file + " to the gallery", e);
        }
    }

    private static ContentValues galleryValues(String mimeType, String extension, String folder) {
        ContentValues values = new ContentValues();
        // For example, a picture saved at 1700000000000 ms gets the name
        // RelaxColor_1700000000000.png.
        values.put(MediaStore.MediaColumns.DISPLAY_NAME, GALLERY_FOLDER + "_" + System.currentTimeMillis() + extension);
        values.put(MediaStore.MediaColumns.MIME_TYPE, mimeType);
        // RELATIVE_PATH exists as a column only from Android 10, giving for example
        // Pictures/RelaxColor; older versions get no folder value.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            values.put(MediaStore.MediaColumns.RELATIVE_PATH, folder + "/" + GALLERY_FOLDER);
        }
        return values;
    }
}
