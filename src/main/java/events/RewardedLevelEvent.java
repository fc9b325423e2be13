package events;

import com.jalsario.relax.color.model.Level;

// Posted by MainActivity when a reward took a star off a level.
public class RewardedLevelEvent {
    private final Level level;

    public RewardedLevelEvent(Level level) {
        this.level = level;
    }
}
