package events;

// Posted when the keys counter is tapped.
public class KeyClickEvent {
}
