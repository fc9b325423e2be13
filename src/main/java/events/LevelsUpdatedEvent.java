package events;

// Posted when level data changed and previews should redraw.
public class LevelsUpdatedEvent {
}
