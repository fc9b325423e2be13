package events;

import com.jalsario.relax.color.model.Level;

// Asks MainActivity to start an unlocked level.
public class StartFreeLevelEvent {
    private final Level level;

    public StartFreeLevelEvent(Level level) {
        this.level = level;
    }

    public Level getLevel() {
        return level;
    }
}
