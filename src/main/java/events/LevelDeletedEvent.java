package events;

import com.jalsario.relax.color.model.Level;

// Posted after a level's progress was deleted.
public class LevelDeletedEvent {
    private final Level level;

    public LevelDeletedEvent(Level level) {
        this.level = level;
    }

    public Level getLevel() {
        return level;
    }
}
