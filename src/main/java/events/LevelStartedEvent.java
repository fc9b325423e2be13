/*
 * Carries the started level to its subscribers, which read it back through getLevel.
 */
package events;

import com.jalsario.relax.color.model.Level;

// Handled by PreviewView.
public class LevelStartedEvent {
    private final Level level;

    public LevelStartedEvent(Level level) {
        this.level = level;
    }

    public Level getLevel() {
        return level;
    }
}
