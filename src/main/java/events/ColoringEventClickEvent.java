package events;

import com.jalsario.relax.color.model.ColoringEvent;

// Posted when an event card is tapped.
public class ColoringEventClickEvent {
    private final ColoringEvent event;

    public ColoringEventClickEvent(ColoringEvent event) {
        this.event = event;
    }

    public ColoringEvent getEvent() {
        return event;
    }
}
