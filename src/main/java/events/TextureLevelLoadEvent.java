package events;

import java.io.File;

// Posted by AmazonApi when a level's file has been downloaded.
public class TextureLevelLoadEvent {
    private final String fileName;
    private final File file;

    public TextureLevelLoadEvent(String fileName, File file) {
        this.fileName = fileName;
        this.file = file;
    }

    public String getFileName() {
        return fileName;
    }

    public String getLevelId() {
        return fileName;
    }

    public File getFile() {
        return file;
    }
}
