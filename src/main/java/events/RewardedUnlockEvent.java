package events;

import com.jalsario.relax.color.model.Level;

// Posted by PreviewView for a level to unlock with rewarded ads.
public class RewardedUnlockEvent {
    private final Level level;

    public RewardedUnlockEvent(Level level) {
        this.level = level;
    }
}
