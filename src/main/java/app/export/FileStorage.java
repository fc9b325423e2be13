package app.export;

import com.jalsario.relax.color.App;
import com.jalsario.relax.color.model.ColoringEvent;

import java.io.File;

/**
 * Where the app keeps its files: downloaded level images, previews of levels in progress,
 * exported finished pictures, the rendered video, shared images and event music.
 */
public class FileStorage {

    public static File getStorageDir() {
        File external = App.getInstance().getExternalFilesDir(null);
        return external != null ? external : App.getInstance().getFilesDir();
    }

    public static File getLevelsDir() {
        return new File(App.getInstance().getFilesDir(), "levels");
    }

    /** The preview of a level in progress. */
    public static File getFile(String levelId) {
        return new File(new File(App.getInstance().getFilesDir(), "previews"), levelId + ".png");
    }

    /** The finished picture of a level. */
    public static File getExportFile(String levelId) {
        File file = new File(new File(App.getInstance().getFilesDir(), "export"), levelId + ".png");
        file.getParentFile().mkdirs();
        return file;
    }

    public static File getVideoDir() {
        File dir = new File(getStorageDir(), "video");
        dir.mkdirs();
        return dir;
    }

    public static File getImagesDir() {
        return new File(getStorageDir(), "images");
    }

    /** The event's music, in the files dir. */
    public static String getEventFileName(ColoringEvent event) {
        return "event_" + event.getId() + ".mp3";
    }
}
