/*
 * Carries one level to its subscriber, which reads it through getLevel; the reference never
 * changes.
 */
package events;

import com.jalsario.relax.color.model.Level;

// Handled by MainActivity.
public class UnlockForInterstitialEvent {
    private final Level level;

    public UnlockForInterstitialEvent(Level level) {
        this.level = level;
    }

    public Level getLevel() {
        return level;
    }
}
