package events;

// Handled by BaseStoreActivity.
public class ConsumeAllEvent {
}
