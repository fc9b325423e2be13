/*
 * Carries the newly unlocked level to its subscribers, which read it through getLevel.
 */
package events;

import com.jalsario.relax.color.model.Level;

// Handled by PreviewView.
public class LevelUnlockedEvent {
    private final Level level;

    public LevelUnlockedEvent(Level level) {
        this.level = level;
    }

    public Level getLevel() {
        return level;
    }
}
