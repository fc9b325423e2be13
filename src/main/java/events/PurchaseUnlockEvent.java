package events;

import com.jalsario.relax.color.model.Level;

// Posted by PreviewView for a level to unlock.
public class PurchaseUnlockEvent {
    private final Level level;

    public PurchaseUnlockEvent(Level level) {
        this.level = level;
    }
}
