package events;

import com.jalsario.relax.color.model.Level;

// Posted sticky by GameActivity when a level is finished.
public class LevelFinishedEvent {
    private final Level level;
    private final boolean keyReceived;

    public LevelFinishedEvent(Level level, boolean keyReceived) {
        this.level = level;
        this.keyReceived = keyReceived;
    }

    public Level getLevel() {
        return level;
    }

    public boolean isKeyReceived() {
        return keyReceived;
    }
}
