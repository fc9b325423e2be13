package events;

import com.jalsario.relax.color.model.Level;

// Posted by PreviewView for a level to unlock with a video.
public class VideoUnlockEvent {
    private final Level level;

    public VideoUnlockEvent(Level level) {
        this.level = level;
    }
}
