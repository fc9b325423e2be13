/*
 * An immutable holder for one level's download progress, keyed by its file name.
 */
package events;

// Download progress (0..1) of a level's file.
public class ColorLevelProgressEvent {
    private final String fileName;
    private final float progress;

    public ColorLevelProgressEvent(String fileName, float progress) {
        this.fileName = fileName;
        this.progress = progress;
    }

    public String getFileName() {
        return fileName;
    }

    /**
     * Returns the same string as getFileName; the file name serves as the level id.
     */
    public String getLevelId() {
        return fileName;
    }

    public float getProgress() {
        return progress;
    }
}
