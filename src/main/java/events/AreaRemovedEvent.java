package events;

// Handled by GameActivity.
public class AreaRemovedEvent {
}
