package events;

import com.jalsario.relax.color.model.ColoringEvent;

// Posted sticky by MainActivity once an event is unlocked.
public class ColoringEventSelectedEvent {
    private final ColoringEvent event;

    public ColoringEventSelectedEvent(ColoringEvent event) {
        this.event = event;
    }
}
