/*
 * Carries one level to its subscriber through getLevel; the final field keeps that reference
 * fixed.
 */
package events;

import com.jalsario.relax.color.model.Level;

// Handled by MainActivity.
public class UnlockForVideoEvent {
    private final Level level;

    public UnlockForVideoEvent(Level level) {
        this.level = level;
    }

    public Level getLevel() {
        return level;
    }
}
